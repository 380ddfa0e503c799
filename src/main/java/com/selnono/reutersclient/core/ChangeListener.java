/*
 * Callback that HomepageManager runs after its channel list is saved, reloaded or changed without
 * saving.
 */
package com.selnono.reutersclient.core;

public interface ChangeListener {
	void onChanged();
}
