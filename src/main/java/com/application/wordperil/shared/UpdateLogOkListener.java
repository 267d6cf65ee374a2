/*
 * Closes the update-log dialog when its OK button is pressed, cancelling the dialog given at
 * construction rather than the one passed to onClick.
 */
package com.application.wordperil.shared;

import android.app.AlertDialog;
import android.content.DialogInterface;

class UpdateLogOkListener implements DialogInterface.OnClickListener {

	final WordPerilActivity activity;
	private final AlertDialog dialog;
	
	UpdateLogOkListener(WordPerilActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.cancel( );
	}

}
