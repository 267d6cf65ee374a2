package com.application.wordperil.shared;

/**
 * Runnable that only tells the owning action to notify its listener when run.
 */
class OpenDatabaseTask implements Runnable {
	final DelayedAction owner;
	
	OpenDatabaseTask(DelayedAction owner) { this.owner = owner; }

	@Override
	public void run() {
		owner.notifyListener();
	 }

}
