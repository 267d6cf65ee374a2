package com.application.wordperil.shared;

import android.content.SharedPreferences;

/**
 * A data container for a letter.
 */
public class Letter {
	/** Letter contained in the wrapper. */
	private char letter = ' ';
	
	/** true if a card already selected. */
	private boolean selected = false;
	
	/**
	 * Letter is outside of A-Z.
	 */
	private boolean specialCharacter = false;
	
	/** Letter is displayed in puzzle. */
	private boolean inPuzzle = false;
	
	/**
	 * True if the letter is shown, as with special characters like & and '.
	 */
	private boolean display = false;
	
	/**
	 * Timestamp of last picked card.
	 */
	private long timestamp = -1;
	
	/**
	 * Character of the letter enclosed in the card.
	 * Letters outside of A-Z are marked selected, displayed and special.
	 * @return
	 */
	public char getLetter() { return letter; }
	/**
	 * Any character outside 'A' to 'Z', including lowercase letters and space, is marked selected,
	 * displayed and special. These flags are never cleared here for a later A to Z letter.
	 */
	public void setLetter(char letter) {
		this.letter = letter;
		if ((this.letter < 'A') || (this.letter > 'Z')) {
			selected = true;
			display = true;
			specialCharacter = true;
		}
	}
	
	/**
	 * Set last picked timestamp.
	 * @param timestamp
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * Saves state of card to preferences.
	 * @param editor
	 * @param index
	 */
	public void save(SharedPreferences.Editor editor, int index) {
		// The keys are indexed by position, for example "Letter3" and "Selected3". Saving and
		// loading must use the same index.
		String letterKey = "Letter" + Integer.valueOf(index).toString();
		String selectedKey = "Selected" + Integer.valueOf(index).toString();
		String specialCharacterKey = "SpecialCharacter" + Integer.valueOf(index).toString();
		String inPuzzleKey = "InPuzzle" + Integer.valueOf(index).toString();
		String displayKey = "Display" + Integer.valueOf(index).toString();
		
		// Only the letter and its four flags are written. The timestamp is not persisted.
		editor.putString(letterKey, Character.valueOf(letter).toString());
		editor.putBoolean(selectedKey, selected);
		editor.putBoolean(specialCharacterKey, specialCharacter);
		editor.putBoolean(inPuzzleKey, inPuzzle);
		editor.putBoolean(displayKey, display);
	}
	
	/**
	 * Loads letter fields from preferences.
	 * @param prefs
	 * @param index
	 */
	public void load(SharedPreferences prefs, int index) {
		String letterKey = "Letter" + Integer.valueOf(index).toString();
		String selectedKey = "Selected" + Integer.valueOf(index).toString();
		String specialCharacterKey = "SpecialCharacter" + Integer.valueOf(index).toString();
		String inPuzzleKey = "InPuzzle" + Integer.valueOf(index).toString();
		String displayKey = "Display" + Integer.valueOf(index).toString();
		
		// A missing letter defaults to a space. A stored empty string would throw an index error.
		this.letter = prefs.getString(letterKey, " ").toCharArray()[0];
		this.selected = prefs.getBoolean(selectedKey, false);
		this.specialCharacter = prefs.getBoolean(specialCharacterKey, false);
		this.inPuzzle = prefs.getBoolean(inPuzzleKey, false);
		this.display = prefs.getBoolean(displayKey, false);
		
		// The timestamp is not saved. A loaded space gets 0, and any other letter gets -1.
		if (this.letter == ' ')
			this.timestamp = 0;
		else
			this.timestamp = -1;
	}
	
	/**
	 * Set if letter previously selected.
	 * @param selected
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	/**
	 * Set if letter is in the puzzle.
	 * @param inPuzzle
	 */
	public void setInPuzzle(boolean inPuzzle) {
		this.inPuzzle = inPuzzle;
	}
		
	/**
	 * @return true if letter previously selected.
	 */
	public boolean isSelected() {
		return selected;
	}
	
	/**
	 * Set if letter is shown.
	 * @param display
	 */
	public void setDisplay(boolean display) {
		this.display = display;
	}

	/**
	 * @return true if letter in puzzle.
	 */
	public boolean isInPuzzle() {
		return inPuzzle;
	}
	
	/**
	 * @return true if letter is shown.
	 */
	public boolean isDisplay() {
		return display;
	}
	
	/**
	 * @return true if card is a special character.
	 */
	public boolean isSpecialCharacter() {
		return specialCharacter;
	}
	
	/**
	 * Get timestamp of last picked card.
	 * @return
	 */
	public long getTimestamp() { return timestamp; }	
}
