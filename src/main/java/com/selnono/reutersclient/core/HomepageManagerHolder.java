/*
 * Holds the single HomepageManager, created when this class is first initialized and returned by
 * getInstance.
 */
package com.selnono.reutersclient.core;

class HomepageManagerHolder {
	static HomepageManager instance = new HomepageManager();
}
