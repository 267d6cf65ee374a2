package com.application.wordperil.shared;

import android.view.View;

/**
 * Sends clicks of the save button to onSaveClicked.
 */
class HighScoresSaveClickListener implements View.OnClickListener {

	final HighScores owner;

	HighScoresSaveClickListener(HighScores owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is dropped, as onSaveClicked takes no argument.
		owner.onSaveClicked();
	}
}
