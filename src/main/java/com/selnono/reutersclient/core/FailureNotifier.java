/*
 * Runnable posted to the repository handler after a channel request fails. When run, it passes the
 * key and the exception to onError of each callback subscribed to that key, holding the lock on
 * the listeners map throughout.
 */
package com.selnono.reutersclient.core;

import java.util.Iterator;
import java.util.Vector;

import com.selnono.reutersclient.model.ChannelKey;

class FailureNotifier implements Runnable {

	final ChannelRequest request;
	private final ChannelKey key;
	private final Exception error;
	
	FailureNotifier(ChannelRequest channelRequest, ChannelKey channelKey, Exception exception) {
		request = channelRequest;
		key = channelKey;
		error = exception;
	}
	
	@Override
	public void run() {
		synchronized (request.repository.listeners) {
        	// A key with no subscribers is skipped without any call.
        	if (request.repository.listeners.containsKey(key)) {
                Vector listeners = (Vector)request.repository.listeners.get(key);
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    RequestCallback listener = (RequestCallback)iterator.next();
                    listener.onError(key, error);
                }
            }
		}
	}

}
