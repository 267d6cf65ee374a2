package com.application.wordperil.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button class with a requested property and enabled property.
 * while disabled, keeps track of enabled state that will be used
 * when the button is re-enabled.
 */
public class LockButton extends Button {
	/** Requested enabled state. */
	private boolean unlockedEnabled = false;
	
	/** Button is locked and can't be interacted with. */
	private boolean locked = false;
	
	/**
	 * Constructor
	 * @param context
	 */
	public LockButton(Context context) {
		super(context);
		// The requested state starts from whatever enabled state the base view resolved, including
		// any value from XML.
		unlockedEnabled = isEnabled();
	}

	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 */
	public LockButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		unlockedEnabled = isEnabled();
	}

	/**
	 * Constructor
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public LockButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		unlockedEnabled = isEnabled();
	}
	
	/**
	 * Refreshes the view's enabled state.
	 */
	private void refreshEnabled() {
		// A locked button is always disabled, and its requested state is kept so that unlocking
		// restores it.
		if (!locked)
			setEnabled(unlockedEnabled);
		else
			setEnabled(false);
	}
	
	/**
	 * Set unlocked enabled.  Refresh view state.
	 * @param enabled
	 */
	public void setUnlockedEnabled(boolean enabled) {
		unlockedEnabled = enabled;
		refreshEnabled();
	}
	
	/**
	 * Get requested enabled state.
	 * @return
	 */
	public boolean isUnlockedEnabled() {
		return unlockedEnabled;
	}
	
	/**
	 * Enable locking of the enabled state.
	 * @param locked = true if button is locked.
	 */
	public void setLocked(boolean locked) {
		// Unlocking re-applies the stored requested state rather than forcing the button enabled.
		this.locked = locked;		
		refreshEnabled();
	}
}
