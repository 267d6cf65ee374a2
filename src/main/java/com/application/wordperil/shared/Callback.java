/*
 * Contract for objects that are handed a DelayedAction through onResult.
 */
package com.application.wordperil.shared;

public interface Callback {
	abstract void onResult(DelayedAction task); // handle event
}
