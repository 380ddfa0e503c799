package com.selnono.reutersclient.activity;

/**
 * Defers a refresh of the owner's activity, to be run later, for example when posted to a handler.
 */
class OwnerRefreshRunnable implements Runnable{
	final SplashDelayTask owner;
	OwnerRefreshRunnable(SplashDelayTask owner){
		this.owner = owner;
	}
	
	/**
	 * Reads owner.activity at run time, so whichever activity the owner holds then is the one
	 * refreshed.
	 */
	@Override
	public void run() {
		owner.activity.navigateNext();
	}
	
}
