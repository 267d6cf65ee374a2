/*
 * Dialog button handler that counts the puzzle as solved before starting the next level, so the
 * new level's cash uses the raised solved count.
 */
package com.application.wordperil.shared;

import android.content.DialogInterface;

class ResumeClickListener implements DialogInterface.OnClickListener {
	final WordPerilActivity owner;
	
	ResumeClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.game.finishPuzzle(true); // promote user to next level
		owner.game.startNextLevel();
		owner.levelPromoteDialogUp = false;
	 }
}
