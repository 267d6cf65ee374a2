// Stand-in for the Google AdMob SDK, which is not rebuilt here: there is no ad network.
// The banner draws a plain box with the word "Ad".
package com.google.ads;

import android.app.Activity;

import adstub.Banner;

public class AdView extends Banner {
	private boolean destroyed = false;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity, size.width, size.height, 0xFF3070D0);
	}

	/** Loads an ad. */
	public void loadAd(AdRequest request) {
		if (!destroyed) {
			// Only redraws the box; no ad is requested, unlike the real SDK.
			invalidate();
		}
	}

	/** Destroys the view. */
	public void destroy() {
		destroyed = true;
	}
}
