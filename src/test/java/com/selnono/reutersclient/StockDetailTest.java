/*
 * Robolectric check of the stock detail screen opened for one ric. It covers the quote fields and
 * their formats, the chart image, and the history entry the visit leaves in QuoteCache. It also
 * covers the company information groups and the news tab. It then checks that the refresh menu
 * item reloads only the panel on show, and that the quote-only launch hides the tab bar. Each step
 * waits until its data is in and the latest progress dialog is gone.
 */
package com.selnono.reutersclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnono.reutersclient.activity.ArticleContentActivity;
import com.selnono.reutersclient.activity.StockDetailActivity;
import com.selnono.reutersclient.core.QuoteCache;
import com.selnono.reutersclient.model.NewsEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The stock detail screen. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailTest {
	private StockDetailActivity detail;

	private String text(int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	/**
	 * Starts the screen with name, ric and the quote-only flag and keeps it in detail for text().
	 * It returns only once the last price is filled and the latest dialog no longer shows, so
	 * every field read afterwards is loaded.
	 */
	private StockDetailActivity open(boolean quoteOnly) throws Exception {
		Intent intent = new Intent(Host.app(), StockDetailActivity.class).putExtra("name", "华信科技").putExtra("ric", "600101.SS");
		detail = Host.start(intent.putExtra("onlyDisplayQuote", quoteOnly));
		Host.waitFor(() -> text(R.id.quoteLastView).length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
		return detail;
	}

	@Test
	public void quoteCompanyInfoNewsAndRefresh() throws Exception {
		Host.startApp();
		open(false);
		assertEquals("华信科技", text(R.id.channelNameDispTextView));
		assertEquals("上海证券交易所", text(R.id.quoteExchangeNameView));
		assertEquals("CNY ¥", text(R.id.quoteCurrencyView));
		// The currency shows as code and symbol joined by a space. The percent change is signed
		// with two decimals, and the volume is grouped by thousands, so 12500000 reads 12,500,000.
		assertEquals("2026-12-14 15:00:00", text(R.id.quoteLastTimeView));
		assertEquals("0.18", text(R.id.quoteNetChangeView));
		assertEquals("+1.00%", text(R.id.quotePercentChangeView));
		assertEquals("18.18", text(R.id.quoteLastView));
		assertEquals("12,500,000", text(R.id.quoteVolumnView));
		Host.waitFor(() -> ((ImageView) detail.findViewById(R.id.quoteChartView)).getDrawable() != null);
		// The history entry keeps the ric in guid and the display name in link, the newest visit
		// at index 0.
		NewsEntry visited = (NewsEntry) QuoteCache.getInstance().getEntries().get(0);
		assertEquals("600101.SS", visited.guid);
		assertEquals("华信科技", visited.link);

		ExpandableListView info = (ExpandableListView) detail.findViewById(R.id.companyInfoView);
		assertEquals(3, info.getExpandableListAdapter().getGroupCount());
		assertEquals("人员", Host.groupText(info, 2, R.id.channelNameView));
		assertEquals(2, info.getExpandableListAdapter().getChildrenCount(2));

		RadioGroup tabs = (RadioGroup) detail.findViewById(R.id.radioGroup);
		final ListView news = (ListView) detail.findViewById(R.id.companyNewsView);
		// Child 2 of the radio group is the news tab; checking it shows the news list and hides
		// the quote view. Child 4, checked further on, brings the company information back.
		tabs.check(tabs.getChildAt(2).getId());
		assertEquals(View.VISIBLE, news.getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.quoteView).getVisibility());
		Host.waitFor(() -> news.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, news.getAdapter().getCount());
		news.performItemClick(null, 1, 1);
		assertEquals(ArticleContentActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

		// refresh reloads what the shown panel needs: company news here, the batch for company info
		final Object newsAdapter = news.getAdapter();
		final Object infoAdapter = info.getExpandableListAdapter();
		Host.menu(detail, R.id.menu_stock_detail_0);
		Host.waitFor(() -> news.getAdapter() != newsAdapter && !ShadowDialog.getLatestDialog().isShowing());
		// The company information adapter is still the same object, showing that a refresh on the
		// news tab left it alone.
		assertSame(infoAdapter, info.getExpandableListAdapter());
		tabs.check(tabs.getChildAt(4).getId());
		assertEquals(View.VISIBLE, info.getVisibility());
		final Object shownNews = news.getAdapter();
		Host.menu(detail, R.id.menu_stock_detail_0);
		Host.waitFor(() -> info.getExpandableListAdapter() != infoAdapter && !ShadowDialog.getLatestDialog().isShowing());
		assertSame(shownNews, news.getAdapter());

		open(true);
		assertEquals(View.GONE, detail.findViewById(R.id.radioGroupLayout).getVisibility());
	}
}
