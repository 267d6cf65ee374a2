/*
 * Declares the game's change callbacks, one per kind of change; only onLetterResolved and
 * onHighScoreSubmitted pass data, and the rest only signal that something changed.
 */
package com.application.wordperil.shared;

/**
 * Receives every change that GameState reports.
 */
public interface GameObserver {
	void onBankChanged();
	void onPuzzleStateChanged();
	void onFreeLetterOneChanged();
	void onFreeLetterTwoChanged();
	void onSkipPuzzleChanged();
	void onCashChanged();
	void onCashWarningChanged();
	void onLevelChanged();
	void onKeyboardRefresh();
	void onViewsInvalidated();
	void onHintChanged();
	void onLetterResolved(CharState letterState);
	void onHighScoreSubmitted(HighScoreEntry entry);
}
