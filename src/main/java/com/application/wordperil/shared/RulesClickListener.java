/*
 * View click handler that forwards the clicked view to the owner's onRulesClicked method.
 */
package com.application.wordperil.shared;

import android.view.View;

class RulesClickListener implements View.OnClickListener {
	final WordPerilActivity owner;
	
	RulesClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v)
	 { owner.onRulesClicked(v); }
}
