package com.application.wordperil.shared;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Menu item control with an icon and a label.
 */
public class MenuButton extends RelativeLayout {
	/** ID of button base. */
	private final int buttonId = 1;
	
	/** ID of icon image. */
	private final int iconId = 2;

	/** ID of label text. */
	private final int labelId = 3;

	/** Label text size. */
    private final int labelTextSize = 14;
    
    /**  Icon image width. */
    private final int iconWidth = 34;

    /**  Icon image height. */
    private final int iconHeight = 34;
    
    /**  Margin around icon. */
    private final int iconMargin = 5;
    
    /**  Menu item width. */
    private final int buttonWidth = 120;
    
    /**  Menu item height. */
    private final int buttonHeight = 40;
    
	/** Menu button base. */
	Button button = null;
	
	/** Icon image. */
	ImageView icon= null;

	/** Label text. */
	TextView label = null;
	
	/** Game screen size. */
	private ScreenSize screenSize = null;
	
    /**
     * Constructor.
     * @param context
     */
    public MenuButton(Context context) {
        super(context);
        init(context, null);
    }
    
    /**
     * Constructor.
     * @param context
     * @param attrs
     */
    public MenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    
    /**
     * Constructor.
     * @param context
     * @param attrs
     * @param defStyle
     */
    public MenuButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    
    /**
     * Convert device independent pixels to device pixels.
     * @param dp - device independent pixels
     * @return device pixels.
     */
    private int dpToPixels(float dp) {
    	// Converts a dp value to pixels using the display density. Example: 40 at density 2.0
    	// gives 80, and any fraction is truncated.
    	return (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Scale a density-independent pixel quantity to screen-specific pixel quantity.
     * @param pixels
     * @return
     */
    private int scaleDp(int pixels) {
    	return scaleToScreen(pixels, true);
    }
    
    /**
     * Convert a density-independent pixel quantity to screen-specific pixel quantity.
     * @param pixels
     * @param convertFromDp 
     * @return
     */
    private int scaleToScreen(int pixels, boolean convertFromDp) {
		// The value is first scaled for the screen-size class, then optionally converted from dp
		// to pixels. Text size skips the dp conversion because setTextSize already takes sp units.
		int result;
		
		result = ScreenScale.scaleRound(screenSize, pixels);
		if (convertFromDp)
			result = dpToPixels(result);
		
		return result;
    }
    
    /**
     * Sets button content.
     * @param resourceId
     * @param text
     */
    public void setContent(int resourceId, String text) {
    	icon.setImageResource(resourceId);
    	label.setText(text);
    }

    /**
     * Initialize the control.
     * @param context
     * @param attrs
     */
    public void init(Context context, AttributeSet attrs) {
	    // The same attrs are passed to each child, so XML attributes meant for this control also
	    // reach the button, icon and label.
	    button = new Button(context, attrs);
	    button.setId(buttonId);
	    
	    icon = new ImageView(context, attrs);
	    icon.setId(iconId);
	    
	    label = new TextView(context, attrs);
	    label.setId(labelId);

		/* Get screen scale. */
	    TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.Screen);
		// If the attribute is missing, the default is SW_320. An ordinal outside
		// ScreenSize.values() throws an index error.
		int styleId = a.getInteger(0, ScreenSize.SW_320.ordinal());
		screenSize = ScreenSize.values()[styleId];
		a.recycle();

	    /* Read menu attributes. */
	    a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.Menu);
	    
	    // Menu attribute indices: 0 is the label text, 1 is the icon drawable, and 2 is the text
	    // color, which defaults to red.
	    String text = a.getString(0);
	    Drawable image = a.getDrawable(1);
	    int textColor = a.getColor(2, Color.RED);

	    a.recycle();
	    
	    /* Set main control. */
	    int buttonWidthDp = scaleDp(buttonWidth);
	    // screenSize must already be read at this point, because scaleDp depends on it.
	    int buttonHeightDp = scaleDp(buttonHeight);    
	    RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(buttonWidthDp, buttonHeightDp);
	    button.setBackgroundResource(DrawableResources.menu_button_item);
	    button.setLayoutParams(buttonLayout);
	    // The button is added first, so the icon and label that follow are drawn on top of it.
	    addView(button);
	    
	    /* Set icon. */
	    int iconWidthDp = scaleDp(iconWidth);
	    int iconHeightDp = scaleDp(iconHeight);
	    int iconMarginDp = scaleDp(iconMargin);
    	icon.setBackgroundDrawable(image);
    	RelativeLayout.LayoutParams iconLayout = new RelativeLayout.LayoutParams(iconWidthDp, iconHeightDp);
    	// The icon is placed against the button's left edge with a scaled left margin and centered
    	// vertically.
    	iconLayout.addRule(RelativeLayout.ALIGN_LEFT, buttonId);
    	iconLayout.setMargins(iconMarginDp, 0, 0, 0);
    	iconLayout.addRule(CENTER_VERTICAL);
    	icon.setLayoutParams(iconLayout);
    	addView(icon);
	    
	    /* Set label. */
    	RelativeLayout.LayoutParams labelLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);    	    	
    	// The label sits right of the icon, so it relies on iconId being set above.
    	labelLayout.addRule(RIGHT_OF, iconId);
    	labelLayout.addRule(CENTER_VERTICAL);
    	label.setText(text);
    	label.setTextColor(textColor);
    	int adjLabelTextSize = scaleToScreen(labelTextSize, false);
    	label.setTextSize(adjLabelTextSize);
    	label.setLayoutParams(labelLayout);
    	addView(label);
	}
    
    /**
     * Sets on click listener for button item.
     * @param clickListener
     */
    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
    	// Clicks are delivered only through the inner button, which covers the control. Listeners
    	// set on the layout itself would never fire.
    	button.setOnClickListener(clickListener);
    }
}
