/*
 * Checks QuoteCache, the browsing history of stocks. Each visit saves the quote by name and by
 * ric, and moves the stock to the front, keeping one entry per ric. The list holds at most
 * STOCK_HISTORY_COUNT entries, dropping the oldest first. A new instance reads the history back
 * after init.
 */
package com.selnono.reutersclient.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selnono.reutersclient.Host;
import com.selnono.reutersclient.model.NewsEntry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stock history: newest first, one entry a ric, capped, kept across a restart. */
@RunWith(RobolectricTestRunner.class)
public class QuoteCacheTest {
	private static void visit(QuoteCache cache, String name, String ric, String last) throws Exception {
		JSONObject quote = new JSONObject().put("last", last);
		cache.saveByName(name, quote);
		cache.saveByRic(ric, quote);
	}

	@Test
	public void historyRules() throws Exception {
		AppPreferences.getInstance().init(Host.app());
		QuoteCache cache = new QuoteCache();
		cache.init(Host.app());
		final int[] refreshes = {0};
		cache.addListener(new RefreshListener() {
			public void onRefresh() {
				refreshes[0]++;
			}
		});
		visit(cache, "甲", "A.SS", "1");
		visit(cache, "乙", "B.SS", "2");
		visit(cache, "甲", "A.SS", "3");
		assertEquals(2, cache.getEntries().size());
		NewsEntry newest = (NewsEntry) cache.getEntries().get(0);
		assertEquals("A.SS", newest.guid);
		assertEquals("甲", newest.link);
		assertEquals("3", newest.toJsonObject().getString("last"));
		assertEquals("3", cache.getQuote("A.SS").getString("last"));
		// Three visits of two saves each give six refresh notices, so every save notifies, even a
		// repeat of the same stock.
		assertEquals(6, refreshes[0]);

		for (int i = 0; i < 20; i++) {
			visit(cache, "股" + i, i + ".HK", String.valueOf(i));
		}
		assertEquals(AppPreferences.STOCK_HISTORY_COUNT, cache.getEntries().size());
		assertEquals("19.HK", ((NewsEntry) cache.getEntries().get(0)).guid);
		// Twenty-two stocks went in for twenty places, so A.SS and B.SS dropped out and 0.HK is
		// the oldest left.
		assertEquals("the two oldest went first", "0.HK", ((NewsEntry) cache.getEntries().get(19)).guid);

		QuoteCache restarted = new QuoteCache();
		restarted.init(Host.app());
		assertEquals(20, restarted.getEntries().size());
		assertEquals("股19", ((NewsEntry) restarted.getEntries().get(0)).link);
		assertEquals("5", restarted.getQuote("5.HK").getString("last"));
		// A stock dropped from the history has no stored quote after a restart either.
		assertNull(restarted.getQuote("A.SS"));
	}
}
