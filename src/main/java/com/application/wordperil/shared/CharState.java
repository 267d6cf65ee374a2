package com.application.wordperil.shared;

/**
 * Maintains the status of a character.
 */
public class CharState {
	/** Character. */
	private char letter = 0;
	
	/**
	 * true if the character is selected -so it can't be
	 * selected again. 
	 */
	private boolean selected = false;
	
	/**
	 * Character of the letter.
	 * @return
	 */
	public char getLetter() { return letter; }
	public void setLetter(char letter) { this.letter = letter; }
	
	/**
	 * Set if character has been selected.
	 * @param selected
	 */
	public void setSelected(boolean selected) {
		// Nothing in this class enforces the flag. Callers must check isSelected themselves.
		this.selected = selected;
	}

	/**
	 * @return true if character cannot be selected.
	 */
	public boolean isSelected() {
		return selected;
	}
}
