/*
 * View click handler that forwards the clicked view to the owner's onEmailClicked method.
 */
package com.application.wordperil.shared;

import android.view.View;

class EmailClickListener implements View.OnClickListener {
	final WordPerilActivity owner;
	
	EmailClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v)
	 { owner.onEmailClicked(v); }
}
