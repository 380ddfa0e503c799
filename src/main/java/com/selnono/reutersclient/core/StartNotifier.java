/*
 * Runnable posted when a channel request starts. On the handler's thread it calls onStart with the
 * key on each callback subscribed to it, holding the lock on the listeners map while it iterates.
 */
package com.selnono.reutersclient.core;

import java.util.Iterator;
import java.util.Vector;

import com.selnono.reutersclient.model.ChannelKey;

class StartNotifier implements Runnable {

	final ChannelRequest request;
	private final ChannelKey key;
	
	StartNotifier(ChannelRequest channelRequest, ChannelKey channelKey) {
		request = channelRequest;
		key = channelKey;
	}
	
	@Override
	public void run() {
        synchronized (request.repository.listeners) {
        	// A key with no subscribers is skipped.
        	if (request.repository.listeners.containsKey(key)) {
                Vector listeners = (Vector)request.repository.listeners.get(key);
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    RequestCallback listener = (RequestCallback)iterator.next();
                    listener.onStart(key);
                }
            }
		}
	}

}
