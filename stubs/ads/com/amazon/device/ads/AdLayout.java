// Stand-in for the Amazon Mobile Ads SDK, which is not rebuilt here: there is no ad network.
// The banner draws a plain box with the word "Ad"; every load answers through the listener's
// failure call, since no ad can be had.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import adstub.Banner;

public class AdLayout extends Banner {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener = null;
	private boolean destroyed = false;

	public AdLayout(Activity activity, AdSize size) {
		super(activity, size.width, size.height, 0xFFE08020);
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	/** Loads an ad: with no ad network, the listener hears of the failure on the main thread. */
	public boolean loadAd(AdTargetingOptions options) {
		// Every load fails here, unlike the real SDK, which requests an ad.
		handler.post(() -> {
			if (!destroyed && listener != null) {
				listener.onAdFailedToLoad(this, new AdError("No ad network"));
			}
		});
		return true;
	}

	/** Destroys the view: no further answers are given. */
	public void destroy() {
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
	}
}
