/*
 * Multiplies a dimension by a factor chosen from the screen size.
 */
package com.application.wordperil.shared;

public class ScreenScale {
	private static float scaleFor(ScreenSize screenSize) {
		float scale;
		switch (screenSize) {
		case SW_400:
			scale = 1.25f;
			break;
		case SW_480:
			scale = 1.5f;
			break;
		case SW_600:
			scale = 1.75f;
			break;
		case SW_728:
			scale = 2.0f;
			break;
		// Any other value, such as SW_320, keeps the size unchanged; scaleRound(SW_400, 7) gives
		// 8.75, rounded to 9.
		default:
			scale = 1.0f;
			break;
		}
		return scale;
	}
	
	public static float scale(ScreenSize screenSize, float source) {
		return scaleFor(screenSize) * source;
	}
	
	public static int scaleRound(ScreenSize screenSize, int source) {
		return Math.round(scale(screenSize, source));
	}
}
