package com.application.wordperil.shared;

import android.view.View;

/**
 * Forwards every click to the same free-letter handler as FreeLetterClickListener.
 */
class FreeLetterButtonClickListener implements View.OnClickListener {
	final WordPerilActivity owner;
	
	FreeLetterButtonClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v)
	 { owner.onFreeLetterClicked(v); }
}
