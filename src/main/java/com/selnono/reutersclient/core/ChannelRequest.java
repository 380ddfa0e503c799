package com.selnono.reutersclient.core;

import org.json.JSONObject;

import com.selnono.reutersclient.model.ChannelKey;

/**
 * Ties one request to its ChannelKey so results reach the repository's cache and listeners.
 * Listener calls are posted to the repository handler instead of being made on the calling thread.
 */
class ChannelRequest extends com.b.a.b.a_2 {

	private final ChannelKey key;
	final ArticleRepository repository;
	
	ChannelRequest(ArticleRepository repository, String aUrl, ChannelKey channelKey) {
		super(aUrl);
		this.repository = repository;
		key = channelKey;
	}

	@Override
	protected void a() {
		super.a();

		repository.handler.post(new StartNotifier(this, key));
	}

	@Override
	protected void a(Exception exception) {
		super.a(exception);
		
		repository.handler.post(new FailureNotifier(this, key, exception));
	}


	@Override
	protected void a(JSONObject jsonObject) {
		super.a(jsonObject);
		
        // Replaces any earlier response for this key while holding the cache lock.
        synchronized(repository.cache) {
            if (repository.cache.containsKey(key) == true) {
            	repository.cache.remove(key);
            }

            repository.cache.put(key, jsonObject);
        }

        // done, clear loading
        synchronized (repository.loading) {
        	// The flag is cleared only after the new response is stored.
        	repository.loading.put(key, new Boolean(false));
		}
        
        // Listeners are notified on the handler's thread once both the cache and the flag are
        // updated.
        repository.handler.post(new SuccessNotifier(this, key, jsonObject));
	}

	@Override
	protected void b() {
		super.b();
	}
	
}
