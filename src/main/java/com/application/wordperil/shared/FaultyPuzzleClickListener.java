/*
 * Dialog button handler that drops the current puzzle without counting it as solved and loads the
 * next one from the queue.
 */
package com.application.wordperil.shared;

import android.content.DialogInterface;

class FaultyPuzzleClickListener implements DialogInterface.OnClickListener {
	final WordPerilActivity owner;
	
	FaultyPuzzleClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(DialogInterface dialog, int which) { owner.game.finishPuzzle(false); }
}
