// Stand-in for the Amazon Mobile Ads SDK, which is not rebuilt here: there is no ad network.
package com.amazon.device.ads;

public interface AdListener {
	void onAdExpanded(AdLayout adLayout);
	void onAdFailedToLoad(AdLayout adLayout, AdError error);
	void onAdLoaded(AdLayout adLayout, AdProperties adProperties);
	void onAdCollapsed(AdLayout adLayout);
}
