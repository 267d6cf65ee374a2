// Stand-in for the Amazon Mobile Ads SDK, which is not rebuilt here: there is no ad network.
package com.amazon.device.ads;

public final class AdRegistration {
	private static String appKey = null;

	/** Registers the application key. */
	public static void setAppKey(String key) {
		appKey = key;
	}
}
