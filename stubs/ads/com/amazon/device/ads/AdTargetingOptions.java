// Stand-in for the Amazon Mobile Ads SDK, which is not rebuilt here: there is no ad network.
package com.amazon.device.ads;

public class AdTargetingOptions {
}
