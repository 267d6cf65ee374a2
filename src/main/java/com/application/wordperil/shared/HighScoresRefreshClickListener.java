package com.application.wordperil.shared;

import android.view.View;

/**
 * Refresh routes through onSaveClicked.
 */
class HighScoresRefreshClickListener implements View.OnClickListener {

	final HighScores owner;

	HighScoresRefreshClickListener(HighScores owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onSaveClicked();
	}
}
