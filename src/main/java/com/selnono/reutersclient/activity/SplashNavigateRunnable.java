/*
 * Runnable that hands the splash screen's move to the next screen to the activity held by its
 * SplashDelayTask owner, so the move can be scheduled for later.
 */
package com.selnono.reutersclient.activity;

/**
 * Defers the splash screen's step to the next screen, to be run later, for example when posted to
 * a handler.
 */
class SplashNavigateRunnable implements Runnable{
	/**
	 * The task whose activity field is read when run executes.
	 */
	final SplashDelayTask owner;
	SplashNavigateRunnable(SplashDelayTask owner){
		this.owner = owner;
	}
	
	/**
	 * Reads owner.activity at run time, so whichever activity the owner holds then is the one
	 * that moves on.
	 */
	@Override
	public void run() {
		owner.activity.navigateNext();
	}
	
}
