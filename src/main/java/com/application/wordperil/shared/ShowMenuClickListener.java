/*
 * View click handler that calls the owner's showMenu with its sounds button rather than the
 * clicked view.
 */
package com.application.wordperil.shared;

import android.view.View;

class ShowMenuClickListener implements View.OnClickListener {
	final WordPerilActivity owner;
	
	ShowMenuClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v)
	 { owner.showMenu(owner.soundsButton); }
}
