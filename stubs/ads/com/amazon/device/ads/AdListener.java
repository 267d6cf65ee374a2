// Stand-in for the Amazon Mobile Ads SDK, which is not rebuilt here: there is no ad network.
package com.amazon.device.ads;

public interface AdListener {
	void a(AdLayout adLayout);
	void a(AdLayout adLayout, AdError error);
	void a(AdLayout adLayout, AdProperties adProperties);
	void b(AdLayout adLayout);
}
