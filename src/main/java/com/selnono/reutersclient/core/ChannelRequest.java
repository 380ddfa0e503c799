/*
 * JSON request bound to one ChannelKey that reports its progress back to ArticleRepository. On
 * start and on error it posts notifiers to the repository handler. When an object is parsed it
 * first stores it in the cache, then clears the loading flag, then posts the success notifier, so
 * listeners find both already updated when they run.
 */
package com.selnono.reutersclient.core;

import org.json.JSONObject;

import com.norsarix.http.handler.JsonRequest;

import com.selnono.reutersclient.model.ChannelKey;

class ChannelRequest extends JsonRequest {

	private final ChannelKey key;
	final ArticleRepository repository;
	
	ChannelRequest(ArticleRepository repository, String aUrl, ChannelKey channelKey) {
		super(aUrl);
		this.repository = repository;
		key = channelKey;
	}

	@Override
	protected void onStart() {
		super.onStart();

		repository.handler.post(new StartNotifier(this, key));
	}

	@Override
	protected void onError(Exception exception) {
		// The loading flag is not cleared here, so isLoading stays true for this key after a
		// failure.
		super.onError(exception);
		
		repository.handler.post(new FailureNotifier(this, key, exception));
	}


	@Override
	protected void onJsonObject(JSONObject jsonObject) {
		super.onJsonObject(jsonObject);
		
        synchronized(repository.cache) {
            if (repository.cache.containsKey(key) == true) {
            	repository.cache.remove(key);
            }

            repository.cache.put(key, jsonObject);
        }

        // done, clear loading
        synchronized (repository.loading) {
        	repository.loading.put(key, new Boolean(false));
		}
        
        repository.handler.post(new SuccessNotifier(this, key, jsonObject));
	}

	@Override
	protected void onFinish() {
		super.onFinish();
	}
	
}
