/*
 * Checks lookups in the channel config, which ConfigManager.init must load before the
 * ChannelTitles calls. It also checks the time and number formats shown on screens and the MD5 api
 * key appended to quote URLs.
 */
package com.selnono.reutersclient.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnono.reutersclient.Host;
import com.selnono.reutersclient.util.ApiSigner;
import com.selnono.reutersclient.util.ChannelTitles;
import com.selnono.reutersclient.util.NumberFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lookups in the channel config, the time and number formats the screens show, the request key. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
	@Test
	public void channelConfigLookups() {
		ConfigManager.getInstance().init(Host.app());
		assertEquals("101", ChannelTitles.findChannelKey("chinaNews"));
		assertEquals("123", ChannelTitles.findChannelKey("columnistNews"));
		assertNull(ChannelTitles.findChannelKey("noSuchChannel"));
		assertEquals("国际财经", ChannelTitles.getArticleChannelTitle("cnIntlBizNews"));
		// A key missing from a title table gives null; the article table is looked up by channel
		// name, so the numeric key 101 finds nothing.
		assertNull(ChannelTitles.getArticleChannelTitle("101"));
		assertEquals("体育图片", ChannelTitles.getPictureChannelTitle("40002"));
		assertNull(ChannelTitles.getPictureChannelTitle("2602"));
		assertEquals("科技", ChannelTitles.getVideoChannelTitle("5"));
		assertEquals("¥", ChannelTitles.getCurrencySymbol("CNY"));
		assertEquals("HK$", ChannelTitles.getCurrencySymbol("HKD"));
		assertNull(ChannelTitles.getCurrencySymbol("EUR"));
	}

	@Test
	public void timeAndNumberFormats() {
		// The UTC time is moved eight hours ahead, so 18:30 on the 14th becomes 02:30 on the 15th,
		// and text that does not parse comes back unchanged.
		assertEquals("2026-12-14 11:04:05", ArticleCellBinder.formatPublishedTime("2026-12-14T03:04:05Z"));
		assertEquals("2026-12-15 02:30:00", ArticleCellBinder.formatPublishedTime("2026-12-14T18:30:00Z"));
		assertEquals("yesterday", ArticleCellBinder.formatPublishedTime("yesterday"));
		assertEquals("1,234.5", NumberFormatter.formatNumber("1234.5"));
		assertEquals("", NumberFormatter.formatNumber(""));
		// Input that is not a number, like empty input, gives an empty string rather than an
		// error.
		assertEquals("", NumberFormatter.formatNumber("n/a"));
	}

	@Test
	public void apiKeyKeepsLeadingZeros() {
		// The digest of "a" begins with a zero, which has to stay so the key is always 32 hex
		// digits.
		assertEquals("0cc175b9c0f1b6a831c399e269772661", ApiSigner.md5("a"));
		assertTrue(ApiSigner.buildApiUrl(Host.app(), "http://quotes.example/q?a=1").matches(".*&apikey=[0-9a-f]{32}"));
	}
}
