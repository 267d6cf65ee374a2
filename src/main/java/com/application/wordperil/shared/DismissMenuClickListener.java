package com.application.wordperil.shared;

import android.view.View;

/**
 * Dismisses the owner's menu, whichever view was clicked.
 */
class DismissMenuClickListener implements View.OnClickListener {
	final WordPerilActivity owner;
	
	DismissMenuClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v)
	 { owner.onDismissMenu(v); }
}
