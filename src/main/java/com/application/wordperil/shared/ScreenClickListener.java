package com.application.wordperil.shared;

import android.view.View;

/**
 * A click anywhere on the screen dismisses the menu through the owner.
 */
class ScreenClickListener implements View.OnClickListener {
	final WordPerilActivity owner;
	
	ScreenClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v)
	 { owner.onDismissMenu(v); }
}
