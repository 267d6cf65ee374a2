/*
 * View click handler that forwards the clicked view to the owner's onSoundsClicked method.
 */
package com.application.wordperil.shared;

import android.view.View;

class SoundsClickListener implements View.OnClickListener {
	final WordPerilActivity owner;
	
	SoundsClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v)
	 { owner.onSoundsClicked(v); }
}
