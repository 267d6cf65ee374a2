package com.application.wordperil;

import android.os.Bundle;

import com.application.wordperil.shared.WordPerilActivity;

/**
 * Free game screen, which adds an ad banner to the shared game activity.
 */
public class WordPerilFree extends WordPerilActivity {
  private AdViewContainer adContainer = null;
  // WordPerilActivity
  @Override
  protected int getLayoutId() { return R.layout.main_lite; }
  // Activity
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout from getLayoutId must hold an AdViewContainer with this id, or the cast
    // fails.
    adContainer = (AdViewContainer)findViewById(R.id.admobView);
    adContainer.loadAds(this, getScreenSize());
  }

  @Override
  public void onDestroy() {
    // Ad views are torn down before the activity itself is destroyed.
    adContainer.destroy();
    super.onDestroy();
  }
}
