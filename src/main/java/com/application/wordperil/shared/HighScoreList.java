package com.application.wordperil.shared;

import java.util.Vector;

/**
 * The entries of one loaded score list, in the order they were added.
 */
public class HighScoreList {
	
	private Vector<HighScoreEntry> entries = new Vector<HighScoreEntry>();
	private boolean complete = false;
	
	public HighScoreEntry getEntry(int ind) {		
		return entries.get(ind);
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
