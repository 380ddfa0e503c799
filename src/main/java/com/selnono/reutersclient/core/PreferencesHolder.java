/*
 * Holds the single AppPreferences, created when this class is first loaded.
 */
package com.selnono.reutersclient.core;

class PreferencesHolder {
	static AppPreferences instance = new AppPreferences();
}
