/*
 * Runnable that, when run, tells its DelayedAction to notify its listener.
 */
package com.application.wordperil.shared;

class DelayedActionTick implements Runnable {
	final DelayedAction owner;
	
	DelayedActionTick(DelayedAction owner) { this.owner = owner; }

	@Override
	public void run() {
		owner.notifyListener();
	 }

}
