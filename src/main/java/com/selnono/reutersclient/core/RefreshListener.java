/*
 * Callback interface with a single no-argument refresh method.
 */
package com.selnono.reutersclient.core;

public interface RefreshListener {
	void onRefresh();
}
