/*
 * Button handler that cancels a dialog. It cancels the dialog captured at construction, not the
 * interface passed to onClick.
 */
package com.application.wordperil.shared;

import android.app.AlertDialog;
import android.content.DialogInterface;

class HighScoresCancelListener implements DialogInterface.OnClickListener {

	final HighScores owner;

	private final AlertDialog dialog;

	HighScoresCancelListener(HighScores owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface diag, int id) {
		dialog.cancel();
	}
}
