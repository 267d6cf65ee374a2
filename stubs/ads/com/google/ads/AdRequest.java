// Stand-in for the Google AdMob SDK, which is not rebuilt here: there is no ad network.
package com.google.ads;

public class AdRequest {
}
