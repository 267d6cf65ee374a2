/*
 * View click handler that forwards the clicked view to the owner's onHighScoresClicked method.
 */
package com.application.wordperil.shared;

import android.view.View;

class HighScoresClickListener implements View.OnClickListener {
	final WordPerilActivity owner;
	
	HighScoresClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v)
	 { owner.onHighScoresClicked(v); }
}
