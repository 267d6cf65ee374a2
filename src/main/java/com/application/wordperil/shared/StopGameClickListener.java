package com.application.wordperil.shared;

import android.view.View;

/**
 * Forwards every click to the owning activity's stop-game handler, whichever view was clicked.
 */
class StopGameClickListener implements View.OnClickListener {
	final WordPerilActivity owner;
	
	StopGameClickListener(WordPerilActivity owner) { this.owner = owner; }
	
	@Override
	public void onClick(View v)
	 { owner.onStopGameClicked(v); }
}
