/*
 * Dialog button handler that starts a fresh game and then clears the owner's flag saying the
 * game-complete dialog is showing.
 */
package com.application.wordperil.shared;

import android.content.DialogInterface;

class AcceptClickListener implements DialogInterface.OnClickListener {
	final WordPerilActivity owner;
	
	AcceptClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.game.startNewGame(owner.liteVersion); // promote user to new game
		owner.gameCompleteDialogUp = false;
	 }
}
