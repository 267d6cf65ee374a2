/*
 * Holds the whole state of one game: cash, banked score, solved count, help availability, the
 * current puzzle and its guessed letters, and pushes changes to registered GameObservers. Puzzles
 * come from a PuzzleDatabase queue and are drawn and checked by a TileRow. guessLetter and
 * useFreeLetter change that row, add the letter to a LetterSet history and broadcast it. Most
 * private setters fire their observer event only when the value actually changes. saveState and
 * loadState persist everything through SharedPreferences, and loadState replays the saved letters
 * onto the row.
 */
package com.application.wordperil.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.Iterator;

public class GameState {
	/**
	 * Cash per level falls by cashStep from initialCash, e.g. level 3 gets 2000 - 2*200 = 1600;
	 * levelCap is the level recorded for a fully completed game.
	 */
	private final int initialCash = 2000, 
					  cashStep = 200, // difference along levels
					  puzzlesPerLevel = 5, // 5 puzzles per level
					  levelCap = 11;
	
	private boolean liteVersion = true;
	
	private TileRow puzzle = null;
	/**
	 * These start as empty strings rather than null because setHint and setCategory call equals on
	 * the current value.
	 */
	private String hint = "", puzzleText = "", category = "";
	private int categoryId = 0;
	private ArrayList<GameObserver> observers;
	/**
	 * Guesses and revealed letters for the current puzzle, in the order made; cleared when a
	 * puzzle or game starts and written out by saveState.
	 */
	private LetterSet letterBank = new LetterSet();
	private PuzzleDatabase puzzleQueue;
	
	/**
	 * cashLow is true only while cash is from 0 to 799.
	 */
	private boolean cashLow = false,
	 				soundsOn = true, 
	 				highScoresOn = false;
	
	/**
	 * cash stays 0 until startNewGame or loadState sets it; bank is the running total added at
	 * each level end, and puzzleId goes into high score entries.
	 */
	private int cash, bank = 0, puzzleId = 0, puzzlesSolved = 0; // total game (level = 1 + puzzlesSolved / 5)
	private GameStatus gameStatus = GameStatus.IN_PROGRESS;
	/**
	 * dataExists becomes true in startNewGame, is saved and restored, and is what loadState
	 * returns.
	 */
	private boolean freeLetter1Enabled = true, 
				    freeLetter2Enabled = true,
				    skipEnabled = true,
				    dataExists = false;
	
	/**
	 * Builds the tile row and puzzle queue for the chosen edition; no puzzle is loaded until
	 * startNewGame or loadState runs.
	 */
	public GameState(Context context, boolean liteVersion, boolean hasNewPuzzles, ScreenSize screenSize) {
		this.liteVersion = liteVersion;
		this.puzzle = new TileRow(context, this.liteVersion, screenSize);
		this.puzzleQueue = new PuzzleDatabase(context, this.liteVersion); 
		// With new puzzles, the queued ones are drawn first.
		if (hasNewPuzzles) puzzleQueue.setStatus(PuzzleStatus.FIRST_IN_QUEUE); // update puzzle
		observers = new ArrayList<GameObserver>();
	}
	
	// Observer code
	private void notifyBankChanged() {
		// Each notify method walks observers in registration order and calls one callback; adding
		// an observer from inside a callback would make the ArrayList iterator throw
		// ConcurrentModificationException.
		Iterator<GameObserver> it = observers.iterator();
		 while (it.hasNext())
		 // get each element Observer object
		 {
		 GameObserver o = it.next();
		 o.onBankChanged();
		 }
		} 
	
	private void notifyStatusChanged() {
		Iterator<GameObserver> it = observers.iterator();
		 while (it.hasNext())
		 // get each element Observer object
		 {
		 GameObserver o = it.next();
		 o.onPuzzleStateChanged();
	 	 }
		} 
	 	
	private void notifyFreeLetter1Changed()
	 {
		Iterator<GameObserver> it = observers.iterator();
		 while (it.hasNext())
		 // get each element Observer object
		 {
		 GameObserver o = it.next();
		 o.onFreeLetterOneChanged();
	 	 }
	 } 
	 	
	private void notifyFreeLetter2Changed()
	 {
		Iterator<GameObserver> it = observers.iterator();
		 while (it.hasNext())
		 // get each element Observer object
		 {
		 GameObserver o = it.next();
		 o.onFreeLetterTwoChanged();
	 	 }
	 } 
	 	
	private void notifySkipChanged()
	 {
		Iterator<GameObserver> it = observers.iterator();
		 while (it.hasNext())
		 // get each element Observer object
		 {
		 GameObserver o = it.next();
		 o.onSkipPuzzleChanged();
	 	 }
	 } 
	 	
	private void notifyCashChanged()
	 {
		Iterator<GameObserver> it = observers.iterator();
		 while (it.hasNext())
		 // get each element Observer object
		 {
		 GameObserver o = it.next();
		 o.onCashChanged();
	 	 }
	 } 
	 	
	private void notifyCashWarningChanged()
	 {
		Iterator<GameObserver> it = observers.iterator();
		 while (it.hasNext())
		 // get each element Observer object
		 {
		 GameObserver o = it.next();
		 o.onCashWarningChanged();
	 	 }
	 } 
	 	
	private void notifySolvedChanged()
	 {
		Iterator<GameObserver> it = observers.iterator();
		 while (it.hasNext())
		 // get each element Observer object
		 {
		 GameObserver o = it.next();
		 o.onLevelChanged();
	 	 }
	 } 
	 	

	 /**
	  * The queue advances first, then its values are copied in; setPuzzle runs before the others
	  * so a faulty puzzle sets FAULTY_PUZZLE before the keyboard refresh is sent.
	  */
	 private void refreshFromQueue()
	  {
		 puzzleQueue.advance();
		 setPuzzle(puzzleQueue.getPuzzle());
		 setHint(puzzleQueue.getHint());
		 setCategory(puzzleQueue.getCategory());
		 setCategoryId(puzzleQueue.getCategoryId());
		 this.puzzleId = puzzleQueue.getPuzzleId();
		 notifyQueueChanged();
	  }
		
	private void notifyQueueChanged()
	 {
		Iterator<GameObserver> it = observers.iterator();
		 while (it.hasNext())
		 // get each element Observer object
		 {
		 GameObserver o = it.next();
		 o.onKeyboardRefresh();
	 	 }
	 } 

	 /**
	  * Sent only after a new puzzle text passes the tile row check.
	  */
	 private void notifyPuzzleLoaded()
	 {
		Iterator<GameObserver> it = observers.iterator();
		 while (it.hasNext())
		 // get each element Observer object
		 {
		 GameObserver o = it.next();
		 o.onViewsInvalidated();
	 	 }
	 } 
	
	private void notifyHintChanged()
	 {
		Iterator<GameObserver> it = observers.iterator();
		 while (it.hasNext())
		 // get each element Observer object
		 {
		 GameObserver o = it.next();
		 o.onHintChanged();
	 	 }
	 } 
	 	
	private void notifyLetterGuessed(CharState letterControl)
	{
		Iterator<GameObserver> i = observers.iterator();
		while (i.hasNext()) { // send event to each listener
			GameObserver o = i.next();
			o.onLetterResolved(letterControl);
		}
	} 
	
	private void notifyScoreRecorded(HighScoreEntry entry)
	 {
		Iterator<GameObserver> it = observers.iterator();
		 while (it.hasNext())
		 // get each element Observer object
		 {
		 GameObserver o = it.next();
		 o.onHighScoreSubmitted(entry);
	 	 }
	 } 
	 	

	 /**
	  * A fresh CharState carries the letter, with its selected flag holding whether the guess hit.
	  */
	 private void broadcastLetterGuess(char guess, boolean hit)
	  {
		 CharState charCtrl = new CharState();
		 charCtrl.setLetter(guess);
		 charCtrl.setSelected(hit);
		 notifyLetterGuessed(charCtrl);
	  }

    /**
     * True while a letter of the puzzle was still fading in at the last draw.
     */
    public boolean isPuzzleAnimating() { return (this.puzzle.isChanged()); }

    /**
     * Fires only on a real change, so GAME_OVER records the score once even if cash drops again
     * afterwards.
     */
    private void setGameStatus(GameStatus gameStatus) {
    	if (this.gameStatus != gameStatus) {
    		this.gameStatus = gameStatus;
    		notifyStatusChanged();
    		if (this.gameStatus == GameStatus.GAME_OVER) { recordScore(false); } // record game at end
    	}
    }

    /**
     * Text equal to the current puzzle is skipped, with no check and no event; otherwise
     * validatePuzzle stores the text, so even a faulty puzzle becomes the current text.
     */
    private void setPuzzle(String puzzleText) {
    	if ((this.puzzleText == null) || (!(this.puzzleText.equals(puzzleText)))) {
    		if (validatePuzzle(puzzleText)) // check consistency
    			notifyPuzzleLoaded();
    		else
    			setGameStatus(GameStatus.FAULTY_PUZZLE); 
    	}
     }    

     // record a guessed letter in the history
     private void addGuessToHistory(char letter, boolean hit) {
    			// add guessed letter to list
    			Letter chr = new Letter();
    			// Every history entry is marked selected; inPuzzle holds whether it was a hit.
    			chr.setLetter(letter);
    			chr.setInPuzzle(hit);
    			chr.setSelected(true);
    			letterBank.addEntry(chr);
    }

    /**
     * Sets puzzleText as a side effect and returns the tile row's word check.
     */
    private boolean validatePuzzle(String puzzle) {
			puzzleText = puzzle;
			return this.puzzle.checkWords(puzzleText);
     }

    /**
     * Disables only the chosen free-letter help, then has the tile row reveal a letter, which is
     * recorded and broadcast as a hit with no cash change.
     */
    public char useFreeLetter(FreeLetter letter) { // and return resolution
    		switch (letter)
    		{
    			case FREE_LETTER_ONE:
    				setFreeLetter1Enabled(false);
    			break;
    			
    			case FREE_LETTER_TWO:
    		    	setFreeLetter2Enabled(false);
    		    break;
    		}
    		
    		char resolution = this.puzzle.revealLetter();
    		addGuessToHistory(resolution, true); // is in solution
    		
    		broadcastLetterGuess(resolution, true);
    		return resolution;
     }

    /**
     * No lower bound: level 11 gives 2000 - 10*200 = 0, and any higher level gives negative cash.
     */
    public int cashForLevel(int overallLevel)
	 { return (this.initialCash - ((overallLevel - 1) * this.cashStep)); }

     public void openQueue()
      {
     	puzzleQueue.open(true);
      }

     /**
      * Only fills the given editor; committing it is up to the caller, and the keys must match
      * those read in loadState.
      */
     public void saveState(SharedPreferences.Editor editSettings)
     {
    	 editSettings.putInt("Cash", this.cash);
    	 // Status is stored as the enum name, so renaming a GameStatus constant makes older saves
    	 // fail in loadState.
    	 editSettings.putString("Status", gameStatus.toString());
    	 editSettings.putInt("Bank", this.bank);
    	 editSettings.putInt("PuzzlesSolved", this.puzzlesSolved);
    	 editSettings.putInt("PuzzleID", this.puzzleId);
    	 editSettings.putString("Puzzle", this.puzzleText);   	
    	 editSettings.putString("Hint", this.hint);
    	 editSettings.putInt("CategoryID", this.categoryId);
    	 editSettings.putString("Category", this.category);
    	 editSettings.putBoolean("FreeLetter1Enabled", this.freeLetter1Enabled);
    	 editSettings.putBoolean("FreeLetter2Enabled", this.freeLetter2Enabled);
    	 editSettings.putBoolean("SkipPuzzleEnabled", this.skipEnabled);
    	 editSettings.putBoolean("SoundsOn", this.soundsOn);
    	 editSettings.putBoolean("HighScoresOn", this.highScoresOn);
    	 editSettings.putBoolean("DataExists", this.dataExists);
    	 
    	 letterBank.save(editSettings);
    }

     public void drawPuzzle(Canvas canvas, BitmapDrawable background, Rect window, float horizontalAdjust)
      { this.puzzle.draw(canvas, background, window, horizontalAdjust); }

     /**
      * A hit adds 100 and a miss takes 400, e.g. from 300 a miss gives -100, which ends the game
      * inside setCash; the letter is then recorded and broadcast either way.
      */
     public void guessLetter(char letter) {
   		boolean success = this.puzzle.applyLetter(letter, false);
    	if (success)
    		setCash(this.cash + 100);
    	else 
    		setCash(this.cash - 400);
    	
    	addGuessToHistory(letter, success);
    	broadcastLetterGuess(letter, success);
	}

     public void addObserver(GameObserver o)
	 {
		this.observers.add(o);
	 }

     /**
      * Resets through the notifying setters so observers see each change; refreshFromQueue comes
      * after the status reset, so a faulty first puzzle leaves FAULTY_PUZZLE rather than
      * IN_PROGRESS.
      */
     public void startNewGame(boolean liteVersion) { 
     	letterBank.clear();
    	this.setBank(0);
    	this.setGameStatus(GameStatus.IN_PROGRESS);
    	this.setFreeLetter1Enabled(true);
    	setFreeLetter2Enabled(true);
    	setSkipEnabled(true);
    	setCash(this.initialCash);
    	this.setPuzzlesSolved(0);
    	refreshFromQueue();
    	dataExists = true;
     }
     
     /**
      * Most fields are assigned directly, bypassing the setters, so no observer events fire for
      * them.
      */
     public boolean loadState(SharedPreferences savedState)
      {
         	this.dataExists = savedState.getBoolean("DataExists", false);
         	
         	this.cash = savedState.getInt("Cash", 0);
         	String sStatus = savedState.getString("Status", GameStatus.IN_PROGRESS.toString());
        	// valueOf throws IllegalArgumentException if the saved status name matches no
        	// GameStatus constant.
        	this.gameStatus = GameStatus.valueOf(sStatus);
        	
         	this.bank = savedState.getInt("Bank", 0);
         	this.puzzleId = savedState.getInt("PuzzleID", 0);
         	this.puzzlesSolved = savedState.getInt("PuzzlesSolved", 0);
         	this.freeLetter1Enabled = savedState.getBoolean("FreeLetter1Enabled", true);
        	this.freeLetter2Enabled = savedState.getBoolean("FreeLetter2Enabled", true);
        	this.skipEnabled = savedState.getBoolean("SkipPuzzleEnabled", true);
         	this.soundsOn = savedState.getBoolean("SoundsOn", true);
         	this.highScoresOn = savedState.getBoolean("HighScoresOn", false);
        	// Recomputes cashLow from the loaded cash without notifying, e.g. 500 gives true and
        	// -100 gives false.
        	updateCashWarning(false);

         	// The saved puzzle is checked only if its text differs from the current one; a failing
         	// check sets FAULTY_PUZZLE through the notifying setter.
         	setPuzzle(savedState.getString("Puzzle", ""));
         	this.hint = savedState.getString("Hint", "");
        	this.categoryId = savedState.getInt("CategoryID", 0);
         	this.category = savedState.getString("Category", "");

         	// Cleared first so the saved letters replace the history instead of being appended to
         	// it.
         	letterBank.clear();
         	letterBank.load(savedState);
         	int length = letterBank.size();
         	
         	// mark the existing letters
         	for (int i = 0; i < length; i++) {
         		Letter entry = letterBank.getLetterAt(i);
         		char chr = entry.getLetter();
         		// Unlike guessLetter, replaying a letter changes no cash and sends no letter
         		// events.
         		this.puzzle.applyLetter(chr, true); // bulk set flag
         	}
         	
        	// False when no game was ever saved, since DataExists defaults to false.
        	return this.dataExists;
             }

    public void closeQueue() {
	    	puzzleQueue.closeDatabase();
    }

    public void setSoundsOn(boolean soundsOn) {
		this.soundsOn = soundsOn;
	}

	public void refreshAllObservers() {
    	setBank(this.bank);
    	setGameStatus(this.gameStatus);
    	setFreeLetter1Enabled(this.freeLetter1Enabled);
    	setFreeLetter2Enabled(this.freeLetter2Enabled);
    	setSkipEnabled(this.skipEnabled);
    	setCash(this.cash);
    	setPuzzlesSolved(this.puzzlesSolved);
	}

	/**
	 * A completed game is recorded at levelCap, otherwise at the current level, e.g. 12 solved
	 * gives 1 + 12/5 = 3; the entry is only handed to observers.
	 */
	public void recordScore(boolean completed) {
		HighScoreEntry score = new HighScoreEntry();
		int endLevel = (completed)? this.levelCap : getLevel();
		score.setLevel(endLevel);
		score.setBank(bank);
		score.setPuzzle(this.puzzleId);
		score.setDate(System.currentTimeMillis());
		notifyScoreRecorded(score);
	}

	public void setSkipEnabled(boolean skipEnabled) {
		if (this.skipEnabled != skipEnabled)
   		{
   		 this.skipEnabled = skipEnabled;
   		 notifySkipChanged();
   		}
	}

	public boolean isSoundsOn() { return soundsOn; }

	public int getBank() { return bank; }

	/**
	 * skipEnabled is assigned directly rather than through setSkipEnabled, so no skip event is
	 * sent here.
	 */
	public void skipPuzzle(boolean liteVersion) { // don't add puzzle to solved objects
		skipEnabled = false;
		finishPuzzle(false); // move on without counting the puzzle as solved
	}
	
	private void setBank(int bank) {
		if (this.bank != bank)
		{
			this.bank = bank;
			notifyBankChanged();
		}
	}
	
	public GameStatus getStatus() { return gameStatus; }
	
	public int getPuzzlesSolved() { return puzzlesSolved; }
	
	/**
	 * The solved count must go up before the queue advances so the level observers see the new
	 * total. The status is reset before the next puzzle loads, so a faulty one keeps FAULTY_PUZZLE.
	 */
	public void finishPuzzle(boolean success) {
		if (success) setPuzzlesSolved(puzzlesSolved + 1);
    	letterBank.clear();
    	setGameStatus(GameStatus.IN_PROGRESS);
    	refreshFromQueue();
    }

	private void setPuzzlesSolved(int solved) {
		if (this.puzzlesSolved != solved)
   		{
   		 this.puzzlesSolved = solved;
   		 notifySolvedChanged();
   		}
	}

    /**
     * Integer division, so 0 to 4 solved is level 1 and 5 to 9 is level 2.
     */
    public int getLevel() { return 1 + (puzzlesSolved / puzzlesPerLevel); }

	public int getCash() { return cash; }

	/**
	 * Negative cash shows as an empty string; 1500 shows as $1500.
	 */
	public String formatCash() { return (this.cash < 0)? "" : ("$" + Integer.valueOf(this.cash).toString()); }

	/**
	 * Going below zero sets GAME_OVER, which records the score, before the warning update and the
	 * cash event are sent.
	 */
	private void setCash(int cash) {
		if (this.cash != cash)
		{
			this.cash = cash;
			if (this.cash < 0)
				setGameStatus(GameStatus.GAME_OVER);
	    	updateCashWarning(true);
	    	notifyCashChanged();
		}
	}

	public boolean isCashLow() { return cashLow; }

	private void updateCashWarning(boolean notify) {
		// Negative cash gives no warning, since setCash has already set GAME_OVER by then.
		boolean newSetting = (cash < 800) && (cash >= 0);
		if (notify)
				setCashWarning(newSetting);
		else
			this.cashLow = newSetting;
	}

	private void setCashWarning(boolean warning) {
		if (this.cashLow != warning)
		{
			this.cashLow = warning;
			notifyCashWarningChanged();
		}
	}

	public String getHint() { return hint; }

	public int getCategoryId() { return categoryId; }

    private void setHint(String hint) {
    	if (!(this.hint.equals(hint)))
    	{
    		this.hint = hint;
    		notifyHintChanged();
    	}
    }

    /**
     * Stores the value only; there is no observer event for category changes.
     */
    private void setCategory(String category) {
    	if (!(this.category.equals(category)))
    	{
    		this.category = category;
    	}
    }

    private void setCategoryId(int category) {
    	this.categoryId = category;
    }

    public int getNextLevel() { return (1 + getLevel()); }
    
    /**
     * Level and the puzzle's position within it, e.g. 7 solved gives "2 - 3".
     */
    public String getLevelLabel() { return Integer.toString(getLevel()) + " - " + Integer.toString(1 + (puzzlesSolved % puzzlesPerLevel)); }
    
    /**
     * PUZZLE_COMPLETE is set only here, when the tile row reports it is full.
     */
    public void checkPuzzleComplete() {
    	if (this.puzzle.isFull())
    		setGameStatus(GameStatus.PUZZLE_COMPLETE);
    }
    
    /**
     * True on the last puzzle of a level, e.g. with 4 or 9 solved, since 4 % 5 == 4.
     */
    public boolean isLastPuzzleOfLevel() { return ((puzzlesSolved % puzzlesPerLevel) == (puzzlesPerLevel - 1)); }
    
    public void addBonusCash() { setCash(this.cash + 200); }

    /**
     * Gives 0 to 3, one for each help still unused.
     */
    public int countAvailableHelps() { // multiplied by 500 gives help bonus
    	int count = 0;
     	if (this.freeLetter1Enabled) count++;
     	if (freeLetter2Enabled) count++;
     	if (skipEnabled) count++;
     	return count;
    }
    
    public int getHelpBonus() { return countAvailableHelps() * 500; } 

    /**
     * Banks the cash and help bonus before the helps are re-enabled, so only helps left unused
     * this level add to the bonus; cash is then reset from the level that puzzlesSolved gives.
     */
    public void startNextLevel()
     {
      	addLevelScore(); // tally running bank up
      	setFreeLetter1Enabled(true);
      	setFreeLetter2Enabled(true);
      	setSkipEnabled(true);
      	setCash(cashForLevel(getLevel())); // set cash for the current level
     }
    
    /**
     * e.g. cash 900, one unused help and bank 2000 give 900 + 500 + 2000 = 3400.
     */
    public void addLevelScore() { setBank(this.cash + getHelpBonus() + this.bank); }
    
	public String getPuzzle() { return this.puzzleText; }

	private void setFreeLetter1Enabled(boolean enabled) {
		if (this.freeLetter1Enabled != enabled)
		{
			this.freeLetter1Enabled = enabled;
			notifyFreeLetter1Changed();
		}
	}

	public boolean isFreeLetter1Enabled() { return freeLetter1Enabled; }

	private void setFreeLetter2Enabled(boolean enabled) {
		if (this.freeLetter2Enabled != enabled)
		{
			this.freeLetter2Enabled = enabled;
			notifyFreeLetter2Changed();
		}
	}

	public boolean isFreeLetter2Enabled() { return freeLetter2Enabled; }

	public boolean isSkipEnabled() { return skipEnabled; }

	public LetterSet getLetters() { return letterBank; }

}
