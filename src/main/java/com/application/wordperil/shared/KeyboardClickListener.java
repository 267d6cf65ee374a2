/*
 * Forwards each clicked view to the keyboard's button-click handler.
 */
package com.application.wordperil.shared;

import android.view.View;

class KeyboardClickListener implements View.OnClickListener {

	final Keyboard keyboard;

	KeyboardClickListener(Keyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View v) {
		keyboard.handleButtonClick(v);
	}

}
