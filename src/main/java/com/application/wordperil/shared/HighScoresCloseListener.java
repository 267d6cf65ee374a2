package com.application.wordperil.shared;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Closes by cancelling the dialog given at construction.
 */
class HighScoresCloseListener implements DialogInterface.OnClickListener {

	final HighScores owner;

	private final AlertDialog dialog;

	HighScoresCloseListener(HighScores owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface diag, int id) {
		dialog.cancel();
	}
}
