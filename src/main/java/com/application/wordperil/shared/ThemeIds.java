/*
 * Copies two style resource ids from R.style into public constants.
 */
package com.application.wordperil.shared;

public final class ThemeIds {
	public static final int AppBaseTheme = R.style.AppBaseTheme;
	public static final int CustomDialogTheme = R.style.CustomDialogTheme;
}
