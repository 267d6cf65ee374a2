/*
 * Exposes styleable attribute tables from R.styleable: each int[] lists the attribute ids of one
 * styleable, and each int named after it is that attribute's index into the TypedArray obtained
 * with that array.
 */
package com.application.wordperil.shared;

public final class StyleableAttrs {
	public static final int[] Menu = R.styleable.Menu;
	public static final int Menu_buttonText = R.styleable.Menu_buttonText;
	public static final int Menu_buttonImg = R.styleable.Menu_buttonImg;
	public static final int Menu_buttonTextColor = R.styleable.Menu_buttonTextColor;
	public static final int[] Screen = R.styleable.Screen;
	public static final int Screen_screenSize = R.styleable.Screen_screenSize;
	public static final int[] KeyboardButton = R.styleable.KeyboardButton;
	public static final int KeyboardButton_letter = R.styleable.KeyboardButton_letter;
	public static final int[] Lite = R.styleable.Lite;
	public static final int Lite_liteVersion = R.styleable.Lite_liteVersion;
}
