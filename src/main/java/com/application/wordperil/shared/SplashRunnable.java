/*
 * Posted by SplashActivity after the splash delay; running it launches the next activity.
 */
package com.application.wordperil.shared;

class SplashRunnable implements Runnable {
	final SplashActivity activity;
	
	SplashRunnable(SplashActivity parent) {
		this.activity = parent;
	}
	
	@Override
	public void run() {
		activity.launchNextActivity();
	}
}
