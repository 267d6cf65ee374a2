/*
 * View click handler that passes the clicked view on to the owner's onFreeLetterClicked method.
 */
package com.application.wordperil.shared;

import android.view.View;

class FreeLetterClickListener implements View.OnClickListener {
	final WordPerilActivity owner;
	
	FreeLetterClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v)
	 { owner.onFreeLetterClicked(v); }
}
