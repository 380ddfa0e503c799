/*
 * Posted by the splash screen: calls App.initSdks on the thread it runs on, then posts
 * SplashNavigateRunnable 2000 ms later.
 */
package com.selnono.reutersclient.activity;

import android.os.Handler;

import com.selnono.reutersclient.App;

class SplashDelayTask implements Runnable {

	final SplashScreenActivity activity;

	SplashDelayTask(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		App.initSdks();
		Handler handler = new Handler();
		handler.postDelayed(new SplashNavigateRunnable(this), 2000);
	}
}
