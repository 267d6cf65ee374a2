package com.application.wordperil.shared;

/**
 * Interface for listening to changes in keyboard buttons.
 */
public interface KeyboardButtonListener {
	/**
	 * Called when a keyboard button is released.
	 * @param button
	 */
	public void onButtonReleased(KeyboardButton button);
	
	/**
	 * Called when a keyboard button is pressed.
	 * @param button
	 */
	public void onButtonPressed(KeyboardButton button);
}
