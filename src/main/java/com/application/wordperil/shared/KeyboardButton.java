package com.application.wordperil.shared;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * Button class for keyboard letters.
 */
public class KeyboardButton extends LockButton {
	/**
	 * Constructor.
	 * @param context
	 */
	public KeyboardButton(Context context) {
		super(context);
		applyDefaultStyle();
	}

	/**
	 * Constructor.
	 * @param context
	 * @param attrs
	 */
	public KeyboardButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	/**
	 * Constructor.
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public KeyboardButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	/**
	 * Read attributes.
	 * @param attrs
	 */
	private void readAttributes(AttributeSet attrs) {
		// Sets the default black bold style before the text is applied. The one-argument
		// constructor gets the style but no text or tag.
		applyDefaultStyle();
		TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.KeyboardButton);
		// Attribute index 0 of the styleable set holds the letter. It becomes both the visible
		// text and the tag, so listeners can read the letter from the tag.
		String text = a.getString(0);
		// The TypedArray is recycled before its value is used, which is fine because the String
		// was already copied out.
		a.recycle();
		setText(text);
		setTag(text);
	}

	/**
	 * Apply the default black bold text style.
	 */
	private void applyDefaultStyle() {
		setTextColor(Color.BLACK);
		setTypeface(null, Typeface.BOLD);
	}
}
