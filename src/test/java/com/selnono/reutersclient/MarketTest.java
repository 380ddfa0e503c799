/*
 * Checks the market tab, tab 2. Its 13-group list begins with a quote header. A tap on a quote
 * opens StockDetailActivity in quote-only mode. The quotes are asked for again exactly once 30 s
 * after they are drawn, however many draws happened. Channel groups cap their rows and add a more
 * row. A destroyed market screen must stop polling and stop reporting loads.
 */
package com.selnono.reutersclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selnono.reutersclient.activity.MainActivity;
import com.selnono.reutersclient.activity.StockDetailActivity;
import com.selnono.reutersclient.core.ArticleRepository;
import com.selnono.reutersclient.model.ChannelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The market tab. */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void indexQuotesNewsAndChannels() throws Exception {
		MainActivity main = Host.openMain();
		Activity market = Host.openTab(main, 2);
		final ExpandableListView list = (ExpandableListView) market.findViewById(R.id.newsList);
		final ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// Waits both for group 1's 11 rows and for the adapter's private quote field, read by
		// reflection, to be filled.
		Host.waitFor(() -> adapter.getChildrenCount(1) == 11 && ReflectionHelpers.getField(adapter, "quote") != null);
		assertEquals(13, adapter.getGroupCount());

		View quotes = adapter.getGroupView(0, true, null, list);
		// Quote values are shown with a thousands separator and two decimals.
		assertEquals("3,388.21", text(quotes, R.id.lastView1));
		assertEquals("10.00", text(quotes, R.id.netChangeView1));
		// +10.00 is a change: its arrow shows (the zero check reads the value as shown)
		assertEquals("10.00", text(quotes, R.id.netChangeView2));
		assertEquals(View.VISIBLE, quotes.findViewById(R.id.netChangeImageView2).getVisibility());
		// netChangeImageView3 stays hidden in the same header.
		assertEquals(View.GONE, quotes.findViewById(R.id.netChangeImageView3).getVisibility());

		// The third stock layout opens the detail screen for .DJI, carrying its name and
		// onlyDisplayQuote true.
		quotes.findViewById(R.id.stockLayout3).performClick();
		Intent detail = Host.nextStarted();
		assertEquals(StockDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(".DJI", detail.getStringExtra("ric"));
		assertEquals("道琼斯指数", detail.getStringExtra("name"));
		assertTrue(detail.getBooleanExtra("onlyDisplayQuote", false));

		// the quotes are asked for again 30 s after they were drawn, once however often they were drawn
		Object shown = ReflectionHelpers.getField(adapter, "quote");
		adapter.getGroupView(0, true, null, list);
		adapter.getGroupView(0, true, null, list);
		// The observer is registered after the two extra draws, so only the poll's update is
		// counted.
		int[] updates = Host.countChanges(adapter::registerDataSetObserver);
		Host.idleFor(30000);
		Host.waitFor(() -> ReflectionHelpers.getField(adapter, "quote") != shown);
		// The half-second sleep and the 1 ms tick give a second, duplicate poll time to come back
		// and be delivered, so a count of 1 shows no second poll ran.
		Thread.sleep(500);
		Host.idleFor(1);
		assertEquals(1, updates[0]);

		assertEquals("外汇", Host.groupText(list, 2, R.id.channelNameView));
		assertEquals(5, adapter.getChildrenCount(2));
		// cnMktNews holds 3 articles: its more row comes right after them and has its own view type
		assertEquals(4, adapter.getChildrenCount(3));
		// Child type 1 marks the more row at child index 3, right after the 3 articles.
		assertEquals(1, ((BaseExpandableListAdapter) adapter).getChildType(3, 3));
		assertEquals("美元指数回落 人民币中间价上调", text(adapter.getChildView(1, 0, false, null, list), R.id.articleNameView));

		Object before = ArticleRepository.getInstance().getCachedArticles("cnInvNews", ChannelType.kChannelTypeArticle);
		// The market menu's refresh must at least reload cnInvNews.
		Host.menu(market, R.id.menu_main_market_0);
		Host.awaitRefreshed("cnInvNews", ChannelType.kChannelTypeArticle, before);

		// a destroyed market screen stops polling and hears of no more channel loads
		Host.destroyTab(main, "market");
		int[] changes = Host.countChanges(adapter::registerDataSetObserver);
		// Runs past a full 30 s poll period after the destroy. Any poll still scheduled would fire
		// here and be counted.
		Host.idleFor(30000);
		before = ArticleRepository.getInstance().getCachedArticles("cnInvNews", ChannelType.kChannelTypeArticle);
		ArticleRepository.getInstance().refresh("cnInvNews", ChannelType.kChannelTypeArticle);
		Host.awaitRefreshed("cnInvNews", ChannelType.kChannelTypeArticle, before);
		// Neither the poll period nor the cnInvNews load may reach the destroyed screen's adapter.
		assertEquals(0, changes[0]);
	}
}
