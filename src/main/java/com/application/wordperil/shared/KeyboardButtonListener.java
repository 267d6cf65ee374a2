package com.application.wordperil.shared;

/**
 * Interface for listening to changes in keyboard buttons.
 */
public interface KeyboardButtonListener {
	/**
	 * Called once for each keyboard button when the keyboard is set up.
	 * @param button
	 */
	public void onButtonAdded(KeyboardButton button);
	
	/**
	 * Called when a keyboard button is pressed.
	 * @param button
	 */
	public void onButtonPressed(KeyboardButton button);
}
