package com.application.wordperil.shared;

import android.os.Handler;

// If you need to perform a task after a delay, but would still like to be able to cancel
// the task if needed use this class
public class DelayedAction {
	/**
	 * Receives onResult once the delay ends or stopAndNotify is called.
	 */
	private Callback owner;
	private Handler handler;
	// tick is posted to the handler and runs once the delay has elapsed
	private Runnable tick;
	private boolean running;
	
	public DelayedAction(Callback callback) {
		this(callback, false);
	}
	
	public DelayedAction(Callback callback, boolean autoStart) {
		this.owner = null;
		this.handler = new Handler();
		this.running = false;
		// The same Runnable instance is reused, so removeCallbacks can find and remove a pending
		// post.
		this.tick = new DelayedActionTick(this);
		this.owner = callback;
		this.running = autoStart;
	}
	
	/**
	 * Runs on the thread of the Handler, which was created on the constructing thread.
	 */
	final void notifyListener() {
		this.owner.onResult(this);
	}
	
	public void cancel() {
		// if we are not running we do not have anything to cancel
		if (this.running) {
			this.handler.removeCallbacks(this.tick);
		}
	}
	
	/**
	 * Restarting replaces any pending run, so only one tick is ever queued.
	 */
	public void start(long milliseconds) {
		// stop any existing callback
		this.handler.removeCallbacks(this.tick);
		this.running = true;
		this.handler.postDelayed(this.tick, milliseconds);
	}
	
	/**
	 * The listener is notified only if the action was running, so a second call does nothing.
	 */
	public void stopAndNotify() {
		if (this.running) {
			stop();
			notifyListener();
		}
	}
	
	public void stop() {
		this.handler.removeCallbacks(this.tick);
		this.running = false;
	}

	public boolean isRunning() {
		return this.running;
	}
}
