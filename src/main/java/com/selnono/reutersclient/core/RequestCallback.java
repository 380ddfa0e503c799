/*
 * Reports a channel request per ChannelKey: its start, success with a JSONObject, or failure with
 * an exception.
 */
package com.selnono.reutersclient.core;

import com.selnono.reutersclient.model.ChannelKey;

import org.json.JSONObject;

public interface RequestCallback {
	void onStart(ChannelKey key);
	void onSuccess(ChannelKey key, JSONObject data);
	void onError(ChannelKey key, Exception e);
}
