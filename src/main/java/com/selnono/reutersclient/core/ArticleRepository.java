/*
 * Process-wide singleton that fetches channel feeds over HTTP, caches the latest JSON for each
 * ChannelKey, tracks an in-flight flag for each key and passes results to subscribed callbacks.
 * requestChannel builds a feed URL from the channel type, signs it through ApiSigner and queues a
 * ChannelRequest. That request updates cache and loading and posts notifier runnables to handler,
 * and these call the listeners for the key. subscribe answers from the cache when it can and
 * otherwise sends a request. init supplies the context that signing receives.
 */
package com.selnono.reutersclient.core;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONObject;

import com.norsarix.http.core.RequestQueue;
import com.selnono.reutersclient.model.ChannelKey;
import com.selnono.reutersclient.model.ChannelType;
import com.selnono.reutersclient.util.ApiSigner;
import com.selnono.reutersclient.util.ChannelTitles;

public class ArticleRepository {
	private Context appContext;
	/**
	 * Maps a ChannelKey to a Vector of RequestCallback. The notifier runnables lock this map while
	 * they iterate it.
	 */
	HashMap listeners;
	/**
	 * Maps a ChannelKey to the last JSONObject received for it; each success replaces the entry.
	 */
	HashMap cache;
	/**
	 * Maps a ChannelKey to a Boolean that is set true when a request is made and set false again
	 * only by a success.
	 */
	HashMap loading;
	/**
	 * Created in the constructor, so it binds to the looper of the thread that first reaches
	 * getInstance, and all notifiers run on that thread.
	 */
	Handler handler;
	
	ArticleRepository() {
		listeners = new HashMap();
		cache = new HashMap();
		loading = new HashMap();
		handler = new Handler();
	}

	public static ArticleRepository getInstance() {
		return RepositoryHolder.instance;
	}
	
	/**
	 * The default page size is the stored initial size plus the stored expand size; with the
	 * built-in defaults that is 4 + 20 = 24 articles.
	 */
	private int getDefaultCount() {
		
		int defaultCount = AppPreferences.getInstance().getInt(AppPreferences.CHANNEL_INIT_SIZE_KEY, AppPreferences.CHANNEL_INIT_SIZE) +
				AppPreferences.getInstance().getInt(AppPreferences.CHANNEL_EXPAND_SIZE_KEY, AppPreferences.CHANNEL_EXPAND_SIZE);
		return defaultCount;
	}
	
	/**
	 * The lookup key matches stored keys through ChannelKey equals and hashCode. Returns null when
	 * nothing is cached for the channel.
	 */
	public JSONObject getCachedArticles(String channelName, ChannelType channelType) {
		JSONObject json = null;
		ChannelKey channelKey = new ChannelKey();
		channelKey.channelName = channelName;
		channelKey.channelType = channelType;
		
		if (cache.containsKey(channelKey)) {
			json = (JSONObject)cache.get(channelKey);
		} 
		
		return json;
	}

	public void init(Context context) {
		if (appContext == null) 
			appContext = context;
	}

	public void fetch(ChannelKey channelKey) {
		fetchChannel(channelKey, getDefaultCount());
	}
	
	public void fetchChannel(ChannelKey channelKey, int count) {
		requestChannel(channelKey, count);
	}

	/**
	 * All fetch, requestChannel and refresh variants go to requestChannel(key, count), and none of
	 * them checks the cache first.
	 */
	public void fetch(String channelName, ChannelType channelType, int count) {
		ChannelKey channelKey = new ChannelKey(channelName, channelType);
		requestChannel(channelKey, count);
	}
	
	public void subscribe(String channelName, ChannelType channelType, RequestCallback callback) {
		subscribe(channelName, channelType, callback, getDefaultCount());
	}

	/**
	 * Adds the callback for the key once and ignores a duplicate. If data is cached, it is passed
	 * to the callback on the caller's thread and the method returns. Otherwise a request is
	 * started, and its result reaches every listener of the key, this one included, as do later
	 * refreshes.
	 */
	public void subscribe(String channelName, ChannelType channelType, RequestCallback callback, int count) {
		ChannelKey channelKey = new ChannelKey();
		channelKey.channelName = channelName;
		channelKey.channelType = channelType;

		Vector vector = (Vector)listeners.get(channelKey);
		if (vector == null) {
			vector = new Vector();
			listeners.put(channelKey, vector);
		}
		
		if (vector.contains(callback) == false)
			vector.add(callback);

		synchronized (cache) {
			if (cache.containsKey(channelKey) == true) {
				JSONObject json = (JSONObject)cache.get(channelKey);
				callback.onSuccess(channelKey, json);
				return;
			}
		}
		
		requestChannel(channelKey, count);
	}
	
	/**
	 * Removes a callback that subscribe added, so a closed screen stops hearing of the channel.
	 */
	public void unsubscribe(String channelName, ChannelType channelType, RequestCallback callback) {
		Vector vector = (Vector)listeners.get(new ChannelKey(channelName, channelType));
		vector.remove(callback);
	}

	public void requestChannel(ChannelKey channelKey) {
		requestChannel(channelKey, getDefaultCount());
	}
	
	/**
	 * The key is marked as loading before the request is queued, so isLoading reports true even
	 * before onStart runs.
	 */
	public void requestChannel(ChannelKey channelKey, int count) {
		synchronized (loading) {
			loading.put(channelKey, new Boolean(true));
		}
		
		String url;
		// For article channels the name is mapped to the config key when a display name matches,
		// and otherwise sent as given. Picture channels use the same articles endpoint with the
		// raw name. Video channels use the videos endpoint.
		if (channelKey.channelType == ChannelType.kChannelTypeArticle) {
			String key = ChannelTitles.findChannelKey(channelKey.channelName);
			String channel = key == null ? channelKey.channelName : key;
			url = String.format("http://apiservice.newsfeed.example/api/feed/channelarticles?channel=%s&count=%d", channel, count);
		} else if (channelKey.channelType == ChannelType.kChannelTypePicture) {
			String channel = channelKey.channelName; 
			url = String.format("http://apiservice.newsfeed.example/api/feed/channelarticles?channel=%s&count=%d", channel, count);
		} else {
			String channel = channelKey.channelName; 
			url = String.format("http://apiservice.newsfeed.example/api/feed/channelvideos?channel=%s&count=%d", channel, count);
		}
		
		// Adds the locale, client codes, device id and MD5 key parameters. The URL already has a
		// query, so they are joined with &.
		String apiUrl = ApiSigner.buildApiUrl(appContext, url);
	    
	    ChannelRequest channelRequest = new ChannelRequest(this, apiUrl, channelKey);
	    RequestQueue.getInstance().add(channelRequest);
		
	}

	/**
	 * Returns false for a key that was never requested.
	 */
	public boolean isLoading(String channelName, ChannelType channelType) {
		boolean value = false;
		ChannelKey channelKey = new ChannelKey();
		channelKey.channelName = channelName;
		channelKey.channelType = channelType;
		
		if (loading.containsKey(channelKey)) {
			Boolean boolValue = (Boolean)loading.get(channelKey);
			value = boolValue.booleanValue();
		}
		
		return value;
	}
	
	/**
	 * True only when data is cached and no request for it is in flight. A refresh in progress
	 * makes it false even when older data is cached.
	 */
	public boolean isCachedReady(String channelName, ChannelType type) {
		boolean loading = isLoading(channelName, type);
		JSONObject result = getCachedArticles(channelName, type);
		return !loading && result != null;
	}

	/**
	 * Always goes to the network with the default count; on success the cached entry is replaced.
	 */
	public void refresh(String channelName, ChannelType channelType) {
		ChannelKey channelKey = new ChannelKey(channelName, channelType);
		requestChannel(channelKey);
	}
}
