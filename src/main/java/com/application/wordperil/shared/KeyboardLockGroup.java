/*
 * Collects every button the animator iterates over, followed by the three LockButtons passed in,
 * into one list so setUnlocked can lock or unlock them all at once.
 */
package com.application.wordperil.shared;

import java.util.Iterator;
import java.util.Vector;

public class KeyboardLockGroup {
	Vector<LockButton> buttons;
	
	public KeyboardLockGroup(KeyboardAnimator animator, 
			LockButton freeLetter1Button, LockButton freeLetter2Button, LockButton skipPuzzleButton) {
		buttons = new Vector<LockButton>();
		Iterator<KeyboardButton> btns = animator.buttonIterator();
		while (btns.hasNext()) {
			KeyboardButton btn = btns.next();
			buttons.add(btn);
		}
		buttons.add(freeLetter1Button);
		buttons.add(freeLetter2Button);
		buttons.add(skipPuzzleButton);
	}

	/**
	 * Inverts the flag, so true calls setLocked(false) on each button; the list is fixed at
	 * construction.
	 */
	public void setUnlocked(boolean unlocked) {
		for (int i = 0; i < buttons.size(); i++) {
			LockButton btn = buttons.get(i);
			btn.setLocked(!unlocked);
		}
	}
}
