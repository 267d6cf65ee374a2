/*
 * Banner area that shows an Amazon ad by default and swaps in a Google AdMob view while Amazon ads
 * fail to load. loadAds must run first: it builds both views, attaches only the Amazon one and
 * calls refreshAd. refreshAd asks Amazon for a new ad and arms a 60-second DelayedAction whose
 * onResult calls refreshAd again, so loading repeats until destroy stops the timer. The Amazon
 * listener callbacks switch between the two views, and amazonVisible records which one is
 * currently the child.
 */
package com.application.wordperil;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.application.wordperil.shared.Callback;
import com.application.wordperil.shared.DelayedAction;
import com.application.wordperil.shared.ScreenSize;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class AdViewContainer extends RelativeLayout
  implements AdListener, Callback {
  private final String googleAdUnitId = "YOUR_ADMOB_PUBLISHER_ID";
  private final String amazonAppKey =   "YOUR_AMAZON_APP_KEY";
  private AdView googleAdView = null;
  private AdLayout amazonAdLayout = null;
  private DelayedAction refreshTimer = null;
  /**
   * True while the Amazon layout is the attached child; the swap callbacks test it so each view is
   * added or removed only once per switch.
   */
  private boolean amazonVisible = false;
  public AdViewContainer(Context context) { super(context); }
  public AdViewContainer(Context context, AttributeSet attrs) { super(context, attrs); }
  public AdViewContainer(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

  /**
   * Amazon banner size: SW_600 gives 600x90, SW_728 gives 728x90, and every other size, SW_480
   * included, gives 320x50.
   */
  private AdSize toAdSize(ScreenSize screenSize) {
    AdSize adSize;
    switch (screenSize) {
      case SW_600:
        adSize = AdSize.SIZE_600x90;
        break;
      case SW_728:
        adSize = AdSize.SIZE_728x90;
        break;
      default:
        adSize = AdSize.SIZE_320x50;
    }
    return adSize;
  }

  /**
   * Unlike the Amazon mapping, SW_480 and SW_600 both get IAB_BANNER here, SW_728 gets the
   * leaderboard and the rest the plain banner.
   */
  private com.google.ads.AdSize toGoogleAdSize(ScreenSize screenSize) {
    com.google.ads.AdSize adSize;
    switch (screenSize) {
      case SW_600:
      case SW_480:
        adSize = com.google.ads.AdSize.IAB_BANNER;
        break;
      case SW_728:
        adSize = com.google.ads.AdSize.IAB_LEADERBOARD;
        break;
      default:
        adSize = com.google.ads.AdSize.BANNER;
    }
    return adSize;
  }

  /**
   * Either view, and the refresh timer, may still be null when loadAds was never called, so each
   * is checked on its own.
   */
  public void destroy() {
    if (refreshTimer != null) {
      refreshTimer.stop();
    }
    if (googleAdView != null) {
      googleAdView.destroy();
    }
    if (amazonAdLayout != null) {
      amazonAdLayout.destroy();
    }
  }

  public void loadAds(Activity parent, ScreenSize screenSize) {
    // Created before refreshAd runs, because refreshAd starts it at the end of this method.
    refreshTimer = new DelayedAction(this);
    AdRegistration.setAppKey(amazonAppKey);
    AdSize sizeA = toAdSize(screenSize);
    amazonAdLayout = new AdLayout(parent, sizeA);
    amazonAdLayout.setListener(this);
    com.google.ads.AdSize sizeB = toGoogleAdSize(screenSize);
    // The Google view is built now but attached only after an Amazon failure.
    googleAdView = new AdView(parent, sizeB, googleAdUnitId);
    amazonVisible = true;
    addView(amazonAdLayout);
    refreshAd();
  }

  @Override
  public void onAdExpanded(AdLayout adLayout) {
    // do nothing
  }
  // Amazon ad failed to load: fall back to the Google ad
  @Override
  public void onAdFailedToLoad(AdLayout adLayout, AdError error) {
    // The request below runs on every Amazon failure, so while Amazon keeps failing, each
    // 60-second refresh also reloads the Google ad.
    if (amazonVisible) {
      amazonVisible = false;
      removeView(amazonAdLayout);
      addView(googleAdView);
    }
    AdRequest request = new AdRequest();
    this.googleAdView.loadAd(request);
  }
  // Amazon ad received: show it again
  @Override
  public void onAdLoaded(AdLayout adLayout, AdProperties adProps) {
    if (!amazonVisible) {
      amazonVisible = true;
      removeView(googleAdView);
      addView(amazonAdLayout);
    }
  }

  @Override
  public void onAdCollapsed(AdLayout adLayout) {
    // do nothing
  }

  @Override
  public void onResult(DelayedAction sender) {
    // Fired by refreshTimer; refreshAd rearms it, which gives the repeating reload.
    refreshAd();
  }

  public void refreshAd() {
    try {
      AdTargetingOptions options = new AdTargetingOptions();
      amazonAdLayout.loadAd(options);
    } catch (Exception e) { };
    // 60 * 1000 = 60000 ms; the timer is armed even when loadAd threw, so reloading continues.
    this.refreshTimer.start(60 * 1000);
  }
}
