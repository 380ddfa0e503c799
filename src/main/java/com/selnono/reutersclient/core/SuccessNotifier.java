/*
 * Runnable posted after a channel's JSON has been cached. On the handler's thread it passes the
 * key and the JSON to onSuccess of each callback subscribed to the key, holding the lock on the
 * listeners map while iterating. Every listener receives the same object that the cache holds.
 */
package com.selnono.reutersclient.core;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

import com.selnono.reutersclient.model.ChannelKey;

class SuccessNotifier implements Runnable {

	final ChannelRequest request;
	private final ChannelKey key;
	private final JSONObject result;
	
	SuccessNotifier(ChannelRequest channelRequest, ChannelKey channelKey, JSONObject jsonObject) {
		request = channelRequest;
		key = channelKey;
		result = jsonObject;
	}
	
	@Override
	public void run() {
		synchronized (request.repository.listeners) {
        	if (request.repository.listeners.containsKey(key)) {
                Vector listeners = (Vector)request.repository.listeners.get(key);
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    RequestCallback listener = (RequestCallback)iterator.next();
                    listener.onSuccess(key, result);
                }
            }
		}
	}

}
