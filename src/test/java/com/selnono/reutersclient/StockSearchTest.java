/*
 * Robolectric check of the stock tab. It first shows the browsing history, which a visit to the
 * detail screen fills. A typed key shows search results with preferred matches first, and Back
 * returns to the history. Row taps open the full detail screen with the row's ric and name. The
 * refresh menu item reloads whichever list is shown. Once the tab is destroyed, its adapter gets
 * no change notice from QuoteCache.
 */
package com.selnono.reutersclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnono.reutersclient.activity.MainActivity;
import com.selnono.reutersclient.activity.MainStockActivity;
import com.selnono.reutersclient.activity.StockDetailActivity;
import com.selnono.reutersclient.core.QuoteCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Stock search and browsing history. */
@RunWith(RobolectricTestRunner.class)
public class StockSearchTest {
	private MainStockActivity stocks;
	private ListView list;

	private String title() {
		return ((TextView) stocks.findViewById(R.id.channelNameView)).getText().toString();
	}

	/**
	 * Builds a fresh row view from the adapter for the given position and reads one text field
	 * from it, so no layout pass is needed.
	 */
	private String rowText(int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void searchThenHistory() throws Exception {
		MainActivity main = Host.openMain();
		// visiting a stock puts it into the history
		final StockDetailActivity detail = Host.start(new Intent(Host.app(), StockDetailActivity.class)
				.putExtra("name", "华信科技").putExtra("ric", "600101.SS"));
		Host.waitFor(() -> ((TextView) detail.findViewById(R.id.quoteLastView)).getText().length() > 0);

		stocks = (MainStockActivity) Host.openTab(main, 5);
		list = (ListView) stocks.findViewById(R.id.stocksListView);
		assertEquals("浏览历史", title());
		// a refresh before any search refreshes the history alone
		Host.menu(stocks, R.id.menu_main_stock_0);
		assertEquals("浏览历史", title());
		assertEquals(1, list.getAdapter().getCount());
		// A history row joins name and ric as name(ric), drops the plus sign from the percent
		// change, and prefixes the last price with the currency symbol.
		assertEquals("华信科技(600101.SS)", rowText(0, R.id.nameView));
		assertEquals("1.00%", rowText(0, R.id.stockPercentChangeView));
		assertEquals("¥18.18", rowText(0, R.id.stockLastView));
		// +1.00% is a change: its arrow shows (the zero check reads the value as shown)
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.stockPercentChangeImageView).getVisibility());

		((EditText) stocks.findViewById(R.id.searchKeyEditor)).setText("0");
		stocks.findViewById(R.id.searchButton).performClick();
		// searching becomes true once the list shows results; the wait also needs the latest
		// dialog closed before the rows are read.
		Host.waitFor(() -> stocks.searching && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("搜索结果", title());
		// preferred (ric or name starts with the text) before the others
		assertEquals(3, list.getAdapter().getCount());
		// With key "0", 000201.SZ and 0801.HK begin with it and come first, while 600101.SS only
		// contains it and comes last.
		assertEquals("华南能源(000201.SZ)", rowText(0, R.id.nameView));
		assertEquals("东方航运(0801.HK)", rowText(1, R.id.nameView));
		assertEquals("华信科技(600101.SS)", rowText(2, R.id.nameView));
		list.performItemClick(null, 1, 1);
		Intent open = Host.nextStarted();
		assertEquals(StockDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("0801.HK", open.getStringExtra("ric"));
		assertEquals("东方航运", open.getStringExtra("name"));
		// the full view, with company information and news, not the market tab's quote-only one
		assertFalse(open.getBooleanExtra("onlyDisplayQuote", false));

		// Back on the main activity leaves the results and shows the history again rather than
		// closing the screen.
		Host.back(main);
		assertEquals("浏览历史", title());
		list.performItemClick(null, 0, 0);
		assertEquals("600101.SS", Host.nextStarted().getStringExtra("ric"));

		// After a search, refresh repeats that search, so the same three results come back instead
		// of the history.
		Host.menu(stocks, R.id.menu_main_stock_0);
		Host.waitFor(() -> stocks.searching && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, list.getAdapter().getCount());

		// the typed text goes into the URL encoded, so a name with a space finds its stock
		((EditText) stocks.findViewById(R.id.searchKeyEditor)).setText("Newsix Data");
		stocks.findViewById(R.id.searchButton).performClick();
		Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Newsix Data(NWSX.O)", rowText(0, R.id.nameView));

		// a destroyed stock screen hears of no more quotes
		Host.back(main);
		Host.destroyTab(main, "stock");
		// The counter is hooked to the adapter after its tab is gone, so saving a quote by name
		// must reach no observer.
		int[] changes = Host.countChanges(list.getAdapter()::registerDataSetObserver);
		QuoteCache.getInstance().saveByName("华信科技", QuoteCache.getInstance().getQuote("600101.SS"));
		assertEquals(0, changes[0]);
	}
}
