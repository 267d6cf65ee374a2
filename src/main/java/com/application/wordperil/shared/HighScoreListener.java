package com.application.wordperil.shared;

/**
 * Callback for score refreshes; onError carries only error text.
 */
public interface HighScoreListener
{
	public void onComplete();
	public void onError(String error);
}
