package com.application.wordperil.shared;

import android.view.View;

/**
 * Dismisses the owner's settings dialog, whichever view was clicked.
 */
class DismissClickListener implements View.OnClickListener {
	final WordPerilActivity owner;
	
	DismissClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v)
	 {
	 	owner.settingsDialog.dismiss();
	 }
}
