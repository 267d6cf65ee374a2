/*
 * Dialog button handler that starts a new game with the owner's lite flag only when the positive
 * button is pressed; other buttons do nothing.
 */
package com.application.wordperil.shared;

import android.content.DialogInterface;

class ConfirmRestartClickListener implements DialogInterface.OnClickListener {
	final WordPerilActivity owner;
	
	ConfirmRestartClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	 {
    	switch (which)	{
    		case DialogInterface.BUTTON_POSITIVE:
    			owner.game.startNewGame(owner.liteVersion);
    	}
	 }
}
