package com.application.wordperil.shared;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CancelDialogClickListenerC implements DialogInterface.OnClickListener {
	final WordPerilActivity owner;
	/**
	 * The dialog is cancelled through this stored reference, not through the one passed to
	 * onClick.
	 */
	private final AlertDialog dialog;
	
	CancelDialogClickListenerC(WordPerilActivity owner, AlertDialog dialog)
	 { this.owner = owner; this.dialog = dialog; }
	
	@Override
	public void onClick(DialogInterface myDialog, int which) { dialog.cancel(); }
}
