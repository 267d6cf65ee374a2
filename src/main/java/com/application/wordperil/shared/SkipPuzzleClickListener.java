package com.application.wordperil.shared;

import android.view.View;

/**
 * Forwards every click to the owning activity's skip-puzzle handler, whichever view was clicked.
 */
class SkipPuzzleClickListener implements View.OnClickListener {
	final WordPerilActivity owner;
	
	/**
	 * Holds the activity whose skip handler receives every click; set once.
	 */
	SkipPuzzleClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v)
	 { owner.onSkipPuzzleClicked(v); }
}
