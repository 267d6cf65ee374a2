package com.application.wordperil.shared;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds a set of letters.
 */
public class LetterSet {
	/** Random number generator. */
	private Random random = new Random(System.currentTimeMillis());

	/** List of letters. */
	List<Letter> letters = new ArrayList<Letter>();

	/**
	 * Find the Letter object that holds a given letter.
	 * @param letter
	 * @return null if not found.
	 */
	private Letter findLetter(char letter) {
		Letter result = null;
		for (int i = 0; i < this.letters.size(); i++) {
			Letter candidate = this.letters.get(i);
			if (candidate.getLetter() == letter) {
				result = candidate; 
				break;
			}					
		}
		return result;
	}
	
	/**
	 * Get letter object at specified index.
	 * @param index
	 * @return
	 */
	public Letter getLetterAt(int index) {
		return letters.get(index);
	}
	
	/**
	 * Add a letter to the set.
	 * @param ch
	 */
	public void addLetter(char ch) {
		// Duplicates are ignored, so each character appears at most once. New entries are marked
		// in-puzzle.
		if (findLetter(ch) == null) {
			Letter entry = new Letter();
			entry.setLetter(ch);
			entry.setInPuzzle(true);
			letters.add(entry);
		}
	}

	/**
	 * Saves letters to specified preferences.
	 * @param editor
	 */
	public void save(SharedPreferences.Editor editor) {
		int letterCount = letters.size();
		
		// The count is written first, so load knows how many indexed entries to read back.
		editor.putInt("LetterCount", size());
		for (int i = 0; i < letterCount; i++) {
			Letter entry = letters.get(i);
			entry.save(editor, i);			
		}
	}
	
	/**
	 * Loads letters from specified preferences.
	 * @param prefs
	 */
	public void load(SharedPreferences prefs) {
		int letterCount = prefs.getInt("LetterCount", 0);
		for (int i = 0; i < letterCount; i++) {
			Letter entry = new Letter();
			entry.load(prefs, i);
			// addEntry skips the duplicate check, and loading adds to the existing entries without
			// clearing, so the caller must clear first.
			addEntry(entry);
		}
	}
	
	/**
	 * Add Letter object to the set.
	 * @param entry
	 */
	public void addEntry(Letter entry) {
		letters.add(entry);
	}
	
	/**
	 * Verifies if all letters in the set are selected.
	 * @return
	 */
	public boolean allSelected() {
		boolean result = false;
		// An empty set counts as all selected and returns true.
		for (int i = 0; i < letters.size(); i++) {
			Letter entry = letters.get(i);
			if (!entry.isSelected())
				return result;
		}
		
		result = true;
		return result;
	}
	
	/**
	 * Call this method to select a letter, usually as a prelude to animating a keyboard button.
	 * @return character picked or zero if all letters selected.
	 */
	public char pickRandomLetter() {
		char picked = '\0';
		List<Letter> choices = new ArrayList<Letter>();
		int count = letters.size();
		
		/*
		 * Create a list of unselected in-puzzle letters.
		 */
		for (int i = 0; i < count; i++) {
			Letter entry = letters.get(i);
			boolean selected = entry.isSelected();
			boolean inPuzzle = entry.isInPuzzle();
			// Only letters that are unselected and in the puzzle can be picked. Special characters
			// are already selected.
			if (!selected && inPuzzle)
				choices.add(entry);
		}
		
		/*
		 * Pick one only if any letter is left.
		 */
		int choiceCount = choices.size();
		if (choiceCount > 0) {
			// The pick is uniform among the remaining choices and marks the picked letter
			// selected. Returns '\0' when none remain.
			int randomIndex = random.nextInt(choices.size());
			Letter choice = choices.get(randomIndex);
			choice.setSelected(true);			
			picked = choice.getLetter();
		}
		
		return picked;
	}
	
	/**
	 * Marks a letter as selected.
	 * @param ch
	 */
	public void markSelected(char ch) {
		// A character not in the set is silently ignored.
		Letter l = findLetter(ch);
		if (l != null)
			l.setSelected(true);
	}
	
	/**
	 * Removes all letters from the set.
	 */
	public void clear() {
		letters.clear();
	}
	
	/**
	 * Get the count of letters in the set.
	 * @return
	 */
	public int size() {
		return letters.size();
	}
}
