package com.application.wordperil.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that fills itself with a layout resource on request instead of declaring its
 * children in XML.
 */
public class InflatableLayout extends RelativeLayout {

	// these constructors are overridden so this view
	// can be used from within an XML layout
	public InflatableLayout(Context context) {
		super(context);
	}

	public InflatableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InflatableLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Loads a layout using the specified context and uses an inflater to inflate it
	 * into our view group
	 */
	public void inflateLayout(Context context, int resource) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(resource, this);
	}
}
