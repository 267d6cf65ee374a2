/*
 * View click handler that forwards the clicked view to the owner's onUpgradeClicked method.
 */
package com.application.wordperil.shared;

import android.view.View;

class UpgradeClickListener implements View.OnClickListener {
	final WordPerilActivity owner;
	
	UpgradeClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v)
	 { owner.onUpgradeClicked(v); }
}
