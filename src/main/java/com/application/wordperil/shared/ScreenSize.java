package com.application.wordperil.shared;

// reference screen widths
public enum ScreenSize {
	/**
	 * Screen widths below the smallest listed value fall into the first entry.
	 */
	SW_BELOW_320, // less than 320 width
	SW_320,
	SW_400,
	SW_480,
	SW_600,
	SW_728
}
