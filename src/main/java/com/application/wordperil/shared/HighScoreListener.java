package com.application.wordperil.shared;

/**
 * Callback for score refreshes; onResult carries only error text.
 */
public interface HighScoreListener
{
	public void onComplete();
	public void onResult(String error);
}
