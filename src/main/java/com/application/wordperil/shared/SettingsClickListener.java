/*
 * View click handler that forwards the clicked view to the owner's onSettingsClicked method.
 */
package com.application.wordperil.shared;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
	final WordPerilActivity owner;
	
	SettingsClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v)
	 { owner.onSettingsClicked(v); }
}
