package com.application.wordperil.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Virtual keyboard control.
 */
public class Keyboard extends InflatableLayout {
	/** Screen size. */
	private ScreenSize screenSize = null;
	
	/** Letter button listener. */
	private KeyboardButtonListener listener = null;
	
	/** Text size. */
	private final float textScale = 15.0f;
	
	/**
	 * Constructor
	 * @param context
	 */
	public Keyboard(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 */
	public Keyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public Keyboard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * Initialize a keyboard button.
	 * @param viewId
	 */
	private void initButton(int viewId) {
		KeyboardButton button = (KeyboardButton)findViewById(viewId);		
		// Text size is 15 scaled by the screen size, so every letter uses the same scaled size.
		button.setTextSize(ScreenScale.scale(screenSize, textScale));
		// All buttons share one click path, which ends in handleButtonClick and the listener's
		// onButtonPressed.
		button.setOnClickListener(new KeyboardClickListener(this));
		// This runs during setup, so a null listener fails on the first button rather than on a
		// later click.
		listener.onButtonAdded(button);
	}

	/**
	 * Initialize view.
	 * @param context
	 */
	private void initView(Context context) {
		inflateLayout(context, LayoutIds.keyboard);
	}	

	/**
	 * Calls listener when button is pressed.
	 * @param v
	 */
	void handleButtonClick(View v) {
		// The cast assumes only KeyboardButtons carry this click listener, which initButton
		// guarantees.
		KeyboardButton button = (KeyboardButton)v;
		listener.onButtonPressed(button);
	}
	
	/**
	 * Initialize control.
	 * @param listener
	 * @param screenSize
	 */
	public void setup(KeyboardButtonListener listener, ScreenSize screenSize) {
		// Both fields must be set before any button is initialized, because initButton reads
		// screenSize and calls the listener for every button.
		this.listener = listener;
		this.screenSize = screenSize;
		
		// Each of the 26 letter buttons is reported through onButtonAdded once, in order A to
		// Z. A button missing from the layout makes findViewById return null and fails here.
		initButton(ViewIds.buttonA);
		initButton(ViewIds.buttonB);
		initButton(ViewIds.buttonC);
		initButton(ViewIds.buttonD);
		initButton(ViewIds.buttonE);
		initButton(ViewIds.buttonF);
		initButton(ViewIds.buttonG);
		initButton(ViewIds.buttonH);
		initButton(ViewIds.buttonI);
		initButton(ViewIds.buttonJ);
		initButton(ViewIds.buttonK);
		initButton(ViewIds.buttonL);
		initButton(ViewIds.buttonM);
		initButton(ViewIds.buttonN);
		initButton(ViewIds.buttonO);
		initButton(ViewIds.buttonP);
		initButton(ViewIds.buttonQ);
		initButton(ViewIds.buttonR);
		initButton(ViewIds.buttonS);
		initButton(ViewIds.buttonT);
		initButton(ViewIds.buttonU);
		initButton(ViewIds.buttonV);
		initButton(ViewIds.buttonW);
		initButton(ViewIds.buttonX);
		initButton(ViewIds.buttonY);
		initButton(ViewIds.buttonZ);
	}
}
