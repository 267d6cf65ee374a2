/*
 * Dialog button handler that resumes the owner's game for any button, because the button index is
 * ignored.
 */
package com.application.wordperil.shared;

import android.content.DialogInterface;

class ConfirmEndClickListener implements DialogInterface.OnClickListener {
	final WordPerilActivity owner;
	
	ConfirmEndClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(DialogInterface dialog, int which)	{ owner.resumeGame(); }
}
