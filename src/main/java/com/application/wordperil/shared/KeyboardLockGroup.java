package com.application.wordperil.shared;

import java.util.Iterator;
import java.util.Vector;

public class KeyboardLockGroup {
	Vector buttons;
	
	/**
	 * Collects every keyboard button plus the three power-up buttons so they can be locked
	 * together.
	 */
	public KeyboardLockGroup(KeyboardAnimator animator, 
			LockButton freeLetter1Button, LockButton freeLetter2Button, LockButton skipPuzzleButton) {
		buttons = new Vector();
		Iterator btns = animator.buttonIterator();
		while (btns.hasNext()) {
			// The cast assumes the animator yields only KeyboardButton objects.
			KeyboardButton btn = (KeyboardButton) btns.next();
			buttons.add(btn);
		}
		buttons.add(freeLetter1Button);
		buttons.add(freeLetter2Button);
		buttons.add(skipPuzzleButton);
	}

	public void setUnlocked(boolean unlocked) {
		for (int i = 0; i < buttons.size(); i++) {
			// Every entry is treated as a LockButton, so only LockButton types may be added.
			LockButton btn = (LockButton)buttons.get(i);
			btn.setLocked(!unlocked);
		}
	}
}
