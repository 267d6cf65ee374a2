package com.application.wordperil.shared;

import java.util.Vector;

/**
 * Raw Vector, so getEntry casts and throws if anything but a HighScoreEntry was added.
 */
public class HighScoreList {
	
	private Vector entries = new Vector();
	private boolean complete = false;
	
	public HighScoreEntry getEntry(int ind) {		
		return (HighScoreEntry)entries.get(ind);
	}
	
	/**
	 * Clearing also resets complete, so readers can tell a reload is in progress.
	 */
	public void clear() {
		entries.clear();
		complete = false;
	}
	
	public void addEntry(HighScoreEntry entry) {
		this.entries.add(entry);
	}
	
	public void setComplete(boolean complete){
		this.complete = complete;
	}
	
	
	public int getCount() {
		return this.entries.size();
	}

	
}
