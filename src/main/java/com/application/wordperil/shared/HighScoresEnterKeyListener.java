/*
 * Enter key handler that saves the name on key-down and consumes that event. Other keys, and the
 * Enter key-up, return false so default handling still runs.
 */
package com.application.wordperil.shared;

import android.view.KeyEvent;
import android.view.View;

class HighScoresEnterKeyListener implements View.OnKeyListener {

	final HighScores owner;

	HighScoresEnterKeyListener(HighScores owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean ret = false;
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			owner.saveName();
			ret = true;
		}

		return ret;
	}
}
