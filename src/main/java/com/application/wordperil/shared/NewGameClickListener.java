/*
 * View click handler that forwards the clicked view to the owner's onNewGameClicked method.
 */
package com.application.wordperil.shared;

import android.view.View;

class NewGameClickListener implements View.OnClickListener {
	final WordPerilActivity owner;
	
	NewGameClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v)
	 { owner.onNewGameClicked(v); }
}
