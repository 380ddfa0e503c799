/*
 * Checks ArticleRepository, the shared article source keyed by channel name and channel type. A
 * first subscribe starts a request and marks the channel loading, and callbacks get start and then
 * success. The result is cached, so a later subscribe gets success alone without a request. A
 * failing channel is not cached, so every subscribe fetches again and reports start and error,
 * with a 404 delivered as an HttpResponseException.
 */
package com.selnono.reutersclient.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnono.reutersclient.Host;
import com.selnono.reutersclient.model.ChannelKey;
import com.selnono.reutersclient.model.ChannelType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The repository's cache, loading flag and callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ArticleRepositoryTest {
	/**
	 * Records each callback as its event name plus the channel name, in order, and keeps the last
	 * error so its status code can be read.
	 */
	static class Recorder implements RequestCallback {
		final List<String> events = new ArrayList<String>();
		Exception error;

		public void onStart(ChannelKey key) {
			events.add("start " + key.channelName);
		}

		public void onSuccess(ChannelKey key, JSONObject data) {
			events.add("success " + key.channelName);
		}

		public void onError(ChannelKey key, Exception e) {
			events.add("error " + key.channelName);
			error = e;
		}
	}

	@Test
	public void loadsOnceThenServesTheCache() throws Exception {
		Host.startApp();
		ArticleRepository repository = ArticleRepository.getInstance();
		final Recorder first = new Recorder();
		assertFalse(repository.isLoading("cnEnvNews", ChannelType.kChannelTypeArticle));
		repository.subscribe("cnEnvNews", ChannelType.kChannelTypeArticle, first);
		// Loading is already set when subscribe returns, before any result, while the cache is
		// still empty.
		assertTrue(repository.isLoading("cnEnvNews", ChannelType.kChannelTypeArticle));
		assertNull(repository.getCachedArticles("cnEnvNews", ChannelType.kChannelTypeArticle));
		Host.waitFor(() -> first.events.size() == 2);
		assertEquals("[start cnEnvNews, success cnEnvNews]", first.events.toString());
		assertFalse(repository.isLoading("cnEnvNews", ChannelType.kChannelTypeArticle));
		assertTrue(repository.isCachedReady("cnEnvNews", ChannelType.kChannelTypeArticle));
		// the article channel went out under its config key, 108, and came back with its 3 articles
		assertEquals(3, repository.getCachedArticles("cnEnvNews", ChannelType.kChannelTypeArticle).getJSONArray("items").length());
		// the same name as a picture channel is another channel
		assertNull(repository.getCachedArticles("cnEnvNews", ChannelType.kChannelTypePicture));

		Recorder second = new Recorder();
		repository.subscribe("cnEnvNews", ChannelType.kChannelTypeArticle, second);
		// A cache hit calls onSuccess within subscribe itself, without onStart, so the test needs
		// no wait here.
		assertEquals("served from the cache, no request", "[success cnEnvNews]", second.events.toString());
		assertFalse(repository.isLoading("cnEnvNews", ChannelType.kChannelTypeArticle));
	}

	@Test
	public void failureReachesEveryCallback() throws Exception {
		Host.startApp();
		ArticleRepository repository = ArticleRepository.getInstance();
		final Recorder first = new Recorder();
		final Recorder second = new Recorder();
		repository.subscribe("noSuchChannel", ChannelType.kChannelTypeVideo, first, 5);
		Host.waitFor(() -> first.error != null);
		// The first request already failed, so nothing is cached and this subscribe starts a new
		// request. The first recorder reaching four events shows that it hears this second failure
		// too.
		repository.subscribe("noSuchChannel", ChannelType.kChannelTypeVideo, second, 5);
		Host.waitFor(() -> second.error != null && first.events.size() == 4);
		assertEquals(404, ((HttpResponseException) second.error).getStatusCode());
		assertEquals("[start noSuchChannel, error noSuchChannel, start noSuchChannel, error noSuchChannel]", first.events.toString());
		assertNull(repository.getCachedArticles("noSuchChannel", ChannelType.kChannelTypeVideo));
	}
}
