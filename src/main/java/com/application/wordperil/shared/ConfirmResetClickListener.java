/*
 * Dialog button handler that resumes the game and then opens the high scores screen, for any
 * button pressed.
 */
package com.application.wordperil.shared;

import android.content.DialogInterface;

class ConfirmResetClickListener implements DialogInterface.OnClickListener {
	final WordPerilActivity owner;
	
	ConfirmResetClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	 {
		owner.resumeGame();
		owner.openHighScores();
	 }
}
