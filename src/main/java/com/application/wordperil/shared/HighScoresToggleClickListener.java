/*
 * On click, reads the send-scores toggle and passes its checked state to the owner.
 */
package com.application.wordperil.shared;

import android.view.View;

class HighScoresToggleClickListener implements View.OnClickListener {

	final HighScores owner;

	HighScoresToggleClickListener(HighScores owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		boolean sendScores = owner.sendToggle.isChecked();
		owner.setSendScores(sendScores, false);
	}
}
