package com.application.wordperil.shared;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Handles the picking up and putting down of keyboard letters.
 */
public class KeyboardAnimator {
	/** Application context for loading resources. */
	private Context context = null;
	
	/** Map that associate a button object with a given letter. */
	private HashMap<Character, KeyboardButton> buttons = new HashMap<Character, KeyboardButton>();
	
	/** Generic button up animation. */
	private Animation upAnimation;
	
	/**
	 * Constructor.
	 * @param context
	 */
	public KeyboardAnimator(Context context) {
		this.context = context;
		// One shared up animation is loaded for all buttons. Down animations are loaded fresh for
		// each press.
		upAnimation = AnimationUtils.loadAnimation(context, AnimationResources.letter_button_up);		
	}
	
	/**
	 * Return iterator for buttons.
	 * @return
	 */
	public Iterator<KeyboardButton> buttonIterator() {
		return buttons.values().iterator();
	}
	
	/**
	 * Makes an individual keyboard button displays as pressed/down.
	 * @param letter ASCII letter.
	 * @param correct true if button reflects correct guess.
	 * @param quick true to use the quick down animation.
	 */
	public void animateButton(char letter, boolean correct, boolean quick) {
		// The letter is autoboxed to a Character key, which matches the keys from putButton. A
		// letter with no button fails here with null.
		KeyboardButton button = buttons.get(letter);
		// Only buttons not already down animate. This makes repeated calls for the same letter do
		// nothing.
		if (button.isUnlockedEnabled()) {
			int buttonDownAnimationId = (quick)? AnimationResources.letter_button_down_quick : AnimationResources.letter_button_down;
			Animation downAnimation = AnimationUtils.loadAnimation(context, buttonDownAnimationId);
			if (correct)
				button.setTextColor(Color.GREEN);
			else
				button.setTextColor(Color.RED);
			button.startAnimation(downAnimation);
			// Marking the button not-enabled is the record that it is down. resetButtons reads
			// this flag.
			button.setUnlockedEnabled(false);
		}
	}
	
	/**
	 * Add button to list of animatable buttons.
	 * @param button
	 * @param letter
	 */
	public void putButton(KeyboardButton button, char letter) {		
		buttons.put(letter, button);
	}
	
	/**
	 * Animates buttons pressed for the specified card.
	 * @param card set of letters.
	 */
	public void animateLetters(LetterSet card) {
		int letterCount = card.size();
		for (int i = 0; i < letterCount; i++) {
			Letter entry = card.getLetterAt(i);
			// Uses the quick animation. Green or red follows each letter's isInPuzzle flag.
			animateButton(entry.getLetter(), entry.isInPuzzle(), true);
		}
	}
	
	/**
	 * Animate all buttons to a neutral state.
	 */
	public void resetButtons() {
		Iterator<KeyboardButton> i = buttonIterator();
		
		/* Animated and reset all buttons that have been down. */
		while (i.hasNext()) {
			KeyboardButton b = i.next();
			// Only buttons that are currently down get the up animation and have their black text
			// and enabled state restored.
			if (!b.isUnlockedEnabled()) {
				b.startAnimation(upAnimation);
				b.setTextColor(Color.BLACK);
				b.setUnlockedEnabled(true);
			}
		}		
	}
}
