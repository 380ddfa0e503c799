/*
 * Wraps one SharedPreferences file as a process-wide singleton from getInstance, with paired key
 * names and default values for channel sizes, stock history count and a first-run flag. init must
 * run before any getter or putter, because preferences stays null until then. Callers pass a KEY
 * constant together with its matching default to getInt or getBoolean.
 */
package com.selnono.reutersclient.core;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	private static String PREFS_NAME = "app_config";
	
	public static String CHANNEL_INIT_SIZE_KEY = "CONFIG_KEY_CHANNEL_INIT_SIZE";
	public static int CHANNEL_INIT_SIZE = 4;
	
	public static String CHANNEL_EXPAND_SIZE_KEY = "CONFIG_KEY_CHANNEL_EXPAND_SIZE";
	public static int CHANNEL_EXPAND_SIZE = 20;
	
	public static String STOCK_HISTORY_COUNT_KEY = "CONFIG_KEY_STOCK_HISTORY_COUNT";
	public static int STOCK_HISTORY_COUNT = 20;
	
	public static String FIRST_RUN_KEY = "CONFIG_KEY_FIRST_RUN";
	public static boolean FIRST_RUN = true;

	private SharedPreferences preferences;
	private Context appContext;

	public static AppPreferences getInstance() {
		return PreferencesHolder.instance;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	/**
	 * Only the first context is kept; a later call with another context changes nothing.
	 */
	public void init(Context context) {
		if (appContext == null) {
			this.appContext = context;
			this.preferences = this.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}
	}

	public boolean putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}
}
