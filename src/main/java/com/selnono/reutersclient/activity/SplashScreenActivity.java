/*
 * Splash screen, locked to portrait, that sends the user to the guide on first run or to
 * MainActivity otherwise. Navigation is staged: onCreate posts SplashDelayTask 40 ms later, which
 * initialises the SDKs and posts navigation 2000 ms after that. So the next screen opens about
 * 2040 ms after onCreate, plus the time SDK setup takes.
 */
package com.selnono.reutersclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;

import com.selnono.reutersclient.R;
import com.selnono.reutersclient.core.AppPreferences;
import com.selnono.reutersclient.util.ActivityStack;

public class SplashScreenActivity extends Activity {
	/**
	 * Reads the first-run flag, defaulting to AppPreferences.FIRST_RUN, and clears it before
	 * opening the guide, so later launches go straight to MainActivity. Both branches finish the
	 * splash so Back cannot return to it.
	 */
	final void navigateNext() {
		boolean firstRun = AppPreferences.getInstance().getBoolean(
				AppPreferences.FIRST_RUN_KEY, AppPreferences.FIRST_RUN);
		if (firstRun) {
			AppPreferences.getInstance().putBoolean(
					AppPreferences.FIRST_RUN_KEY, false);
			Intent intent = new Intent(this, AppGuideActivity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	private void scheduleNavigation() {
		Handler handler = new Handler();
		// The Handler is made on the thread calling onCreate, so the task runs on that thread's
		// looper.
		handler.postDelayed(new SplashDelayTask(this), 40);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ActivityStack.addActivity(this);
		setContentView(R.layout.activity_splash_screen);
		scheduleNavigation();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash_screen, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
}
