/*
 * View click handler that dismisses the owner's settings dialog, which must already exist when
 * clicked.
 */
package com.application.wordperil.shared;

import android.view.View;

class DismissSettingsClickListener implements View.OnClickListener {
	final WordPerilActivity owner;
	
	DismissSettingsClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v)
	 {
	 	owner.settingsDialog.dismiss();
	 }
}
