/*
 * Dialog button handler whose click performs no action of its own.
 */
package com.application.wordperil.shared;

import android.content.DialogInterface;

class HighScoresDismissListener implements DialogInterface.OnClickListener {

	final HighScores owner;

	HighScoresDismissListener(HighScores owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
	}

}
