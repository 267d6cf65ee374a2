package com.application.wordperil.shared;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PuzzleBoard {
	private final int maxRowsLarge = 4;
	private final int maxRowsSmall = 3;
	private boolean liteMode = true;
	ScreenSize screenSize = null;
	private List<WordLine> lines;
	private LetterSet letters;
	private Context context = null;
	
	public PuzzleBoard(Context context, boolean liteVersion, ScreenSize screenSize) {
		this.lines = new ArrayList<WordLine>();
		this.letters = new LetterSet();
		this.context = context;
		this.liteMode = liteVersion;
		this.screenSize = screenSize;
	}
	
	private void addLetters(String word) {
        for (int i=0; i < word.length(); i++) {
            char letter = word.charAt(i);
            this.letters.addLetter(letter);
        }
	}
	
	/**
	 * Lite mode allows 3 rows, the full version 4.
	 */
	private int maxLines() {
		return this.liteMode ? this.maxRowsSmall : this.maxRowsLarge;
	}
	
	public int lineCount() {
		return this.lines.size();
	}
	
	public WordLine getLine(int index) {
		return this.lines.get(index);
	}
	
	/**
	 * Marks the letter in the board's own set; it does not change the tiles shown in the lines.
	 */
	public void useLetter(char letter) {
		letters.markSelected(letter);
	}
	
	/**
	 * Rebuilds from scratch, so earlier lines and letters are discarded even if the layout fails.
	 */
	public boolean layoutWords(List<String> words) {
		lines.clear();
		letters.clear();
		
		WordLine line = null;
		int i = 0;
		int wordCount = words.size();
		int maxRows = this.maxLines();
		int rowCount = 0;
		boolean hasLine = true;
		
		// keep the loop going while we have lines available and rows available
		while (hasLine && rowCount < maxRows) {
			line = new WordLine(this.context, this.screenSize);
			boolean wordFits = true;
			// keep the loop going while our current line is available and there are words left
			while (wordFits && i < wordCount) {
				// Words are uppercased before they are laid out, so tiles and letters are always
				// upper case.
				String word = words.get(i).toUpperCase();
	            wordFits = line.addWord(word);
	            if (wordFits) {
	            	// since we were able to fit it go ahead and add the letters
	            	this.addLetters(word);
					++i;
				}
			}
			
            if (line.wordCount() > 0) {
            	// keep the line in the list so it can later be rendered
            	lines.add(line);
            	++rowCount;
            } else {
            	// the word must have been too long so we should exit the loop to prevent
            	// an infinite loop while blindly looking for more suitible words
            	hasLine = false;
			}
		}
		
		// False when words are left over, because the rows ran out or a word longer than a line
		// could not be placed.
		return i == wordCount;
	}

	public char nextLetter() {
        // pick a letter from the letter set
        char letter = this.letters.pickRandomLetter();
        return letter;
	}

	/**
	 * True once every letter of the puzzle has been selected.
	 */
	public boolean hasLetters() {
		return this.letters.allSelected();
	}
}
