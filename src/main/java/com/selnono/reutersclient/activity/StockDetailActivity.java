/*
 * Shows one stock, identified by the "ric" and "name" intent extras, on three tabs: quote, company
 * news and company info. onCreate wires the tab RadioGroup to StockDetailTabListener, hides the
 * tabs when "onlyDisplayQuote" is set, and calls loadQuote. loadQuote sends one ApiSigner-signed
 * batch request for quote, company info and company news through the shared RequestQueue, with a
 * progress dialog handed to the request object. showQuote takes a parsed batch, caches the quote
 * under both name and ric, fills the quote views and chart, and builds the company info list.
 * showCompanyNews takes a news batch and fills the news list.
 */
package com.selnono.reutersclient.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.core.ImageLoadManager;
import com.norsarix.http.core.RequestQueue;
import com.selnono.reutersclient.R;
import com.selnono.reutersclient.adapter.StockCompanyAdapter;
import com.selnono.reutersclient.adapter.StockNewsAdapter;
import com.selnono.reutersclient.core.ArticleCellBinder;
import com.selnono.reutersclient.core.QuoteCache;
import com.selnono.reutersclient.util.ActivityStack;
import com.selnono.reutersclient.util.ApiSigner;
import com.selnono.reutersclient.util.ChannelTitles;
import com.selnono.reutersclient.util.NumberFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockDetailActivity extends Activity {
	/**
	 * The last object passed to showQuote, stored before any parsing, so it is kept even when a
	 * field turns out to be missing.
	 */
	JSONObject batchData;
	/**
	 * The array found under companynews and then under the ric, as last shown by showCompanyNews.
	 */
	JSONArray companyNews;
	private String name;
	private String ric;
	/**
	 * True hides the tab bar, leaving only the quote view reachable.
	 */
	public boolean quoteOnly;
	Handler handler;

	/**
	 * Unlike loadQuote, this URL is not passed through ApiSigner and asks only for companynews;
	 * the ric is appended as given.
	 */
	final void loadCompanyNews() {
		String url = "http://news.mobile-api.selnono.com/api/service/batch?edition=US&format=json&apikey="
				+ "YOUR_API_KEY"
				+ "&device=android&deviceid=YOUR_DEVICE_ID&build=2010050301&app=News%20Pro&version=1.2.1&"
				+ "companynews=" + ric;
		ProgressDialog progressDialog = ProgressDialog.show(this, null,
				"正在加载...");
		RequestQueue queue = RequestQueue.getInstance();
		queue.add(new StockDetailNewsRequest(this, url, progressDialog));
	}

	/**
	 * Any missing key throws JSONException, which is printed, and the list keeps whatever adapter
	 * it had before.
	 */
	final void showCompanyNews(JSONObject data) {
		try {
			companyNews = data.getJSONObject("companynews")
					.getJSONArray(ric);
			ListView newsView = (ListView) this
					.findViewById(R.id.companyNewsView);
			StockNewsAdapter stockNewsAdapter = new StockNewsAdapter(this,
					companyNews);
			newsView.setAdapter(stockNewsAdapter);
			// Item clicks are wired only after the adapter is attached to the list.
			stockNewsAdapter.setupItemClicks();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void loadQuote() {
		// One request fetches the quote, company info and company news for the same ric.
		String url = "http://apiservice.selnono.com/api/service/batch?quote="
				+ ric + "&companyinfo=" + ric + "&companynews=" + ric;
		url = ApiSigner.buildApiUrl(this, url);
		ProgressDialog progressDialog = ProgressDialog.show(this, null,
				"正在加载...");
		RequestQueue queue = RequestQueue.getInstance();
		queue.add(new StockDetailQuoteRequest(this, url, progressDialog));
	}

	/**
	 * Fields are read in order inside one try block, so the first missing key stops the rest:
	 * later views keep their old values and the company info list is not built.
	 */
	final void showQuote(JSONObject data) {
		batchData = data;
		try {
			JSONObject quote = data.getJSONObject("quote").getJSONObject(ric);
			// The quote is cached before the views are filled, so the cache is updated even if a
			// later field is missing.
			QuoteCache cache = QuoteCache.getInstance();
			cache.saveByName(name, quote);
			cache.saveByRic(ric, quote);
			TextView exchangeView = (TextView) findViewById(R.id.quoteExchangeNameView);
			exchangeView.setText(quote.getString("exchange_fullname"));
			TextView currencyView = (TextView) findViewById(R.id.quoteCurrencyView);
			String currency = quote.getString("currency");
			currencyView.setText(currency + " " + ChannelTitles.getCurrencySymbol(currency));
			TextView lastTimeView = (TextView) findViewById(R.id.quoteLastTimeView);
			String publishTime = quote.getString("last_time");
			publishTime = ArticleCellBinder.formatPublishedTime(publishTime);
			lastTimeView.setText(publishTime);
			ImageView netChangeImageView = (ImageView) findViewById(R.id.quoteNetChangeImageView);
			String netText = quote.getString("net_change");
			// The sign comes from the first character and is then stripped for display: "-1.25"
			// gives isDown true, shows "1.25" and parses 1.25, while "+0.00" gives isDown false
			// and a value of 0.
			boolean isDown = netText.substring(0, 1).equals("-");
			netChangeImageView.setImageResource(isDown ? R.drawable.stock_down
					: R.drawable.stock_up);
			TextView netChangeView = (TextView) findViewById(R.id.quoteNetChangeView);
			netChangeView.setText(netText.substring(1));
			float netValue = Float.parseFloat(netText.substring(1));
			// With no change the arrow is hidden and the text colour is left as it was; otherwise
			// the arrow is shown and the text takes one of two opaque ARGB colours, one for falls
			// and one for rises.
			if (netValue == 0) {
				netChangeImageView.setVisibility(View.GONE);
			} else {
				netChangeImageView.setVisibility(View.VISIBLE);
				int color = isDown ? 0xffe20911 : 0xff009e00;
				netChangeView.setTextColor(color);
			}
			TextView lastView = (TextView) findViewById(R.id.quoteLastView);
			String last = quote.getString("last");
			last = NumberFormatter.formatNumber(last);
			lastView.setText(last);
			TextView percentChangeView = (TextView) findViewById(R.id.quotePercentChangeView);
			String percentChange = quote.getString("percent_change");
			// The percent change is shown as received, with "%" appended and no number formatting.
			percentChangeView.setText(percentChange + "%");
			TextView prevCloseView = (TextView) findViewById(R.id.quotePrevCloseView);
			String prevClose = quote.getString("preday_close");
			prevClose = NumberFormatter.formatNumber(prevClose);
			prevCloseView.setText(prevClose);
			TextView openView = (TextView) findViewById(R.id.quoteOpenView);
			String open = quote.getString("open");
			open = NumberFormatter.formatNumber(open);
			openView.setText(open);
			TextView highView = (TextView) findViewById(R.id.quoteHighDayView);
			String high = quote.getString("high_day");
			high = NumberFormatter.formatNumber(high);
			highView.setText(high);
			TextView lowView = (TextView) findViewById(R.id.quoteLowDayView);
			String low = quote.getString("low_day");
			low = NumberFormatter.formatNumber(low);
			lowView.setText(low);
			TextView volumeView = (TextView) findViewById(R.id.quoteVolumnView);
			String volume = quote.getString("volume");
			volume = NumberFormatter.formatNumber(volume);
			volumeView.setText(volume);
			TextView avgVolumeView = (TextView) findViewById(R.id.quoteAvgVolumeView);
			String avgVolume = quote.getString("avg_volume");
			avgVolume = NumberFormatter.formatNumber(avgVolume);
			avgVolumeView.setText(avgVolume);
			TextView high52View = (TextView) findViewById(R.id.quoteHigh52WkView);
			String high52 = quote.getString("high_52wk");
			high52 = NumberFormatter.formatNumber(high52);
			high52View.setText(high52);
			TextView low52View = (TextView) findViewById(R.id.quoteLow52WkView);
			String low52 = quote.getString("low_52wk");
			low52 = NumberFormatter.formatNumber(low52);
			low52View.setText(low52);
			// The chart is a 428x280 image for this ric with duration 5 and a volume panel;
			// headertype=none is appended after it.
			String chartUrl = "http://charts.selnono.com/reuters/enhancements/chartapi/chart_api.asp?"
					+ "width=428&height=280&symbol="
					+ ric
					+ "&duration=5&lowers=volume";
			chartUrl += "&headertype=none";
			ImageLoadManager imageLoader = ImageLoadManager
					.getInstance();
			ImageView chartView = (ImageView) findViewById(R.id.quoteChartView);
			imageLoader.displayImage(chartUrl, chartView);
			JSONObject companyInfo = data.getJSONObject("companyinfo")
					.getJSONObject(ric);
			ExpandableListView companyInfoListView = (ExpandableListView) findViewById(R.id.companyInfoView);
			StockCompanyAdapter stockCompanyAdapter = new StockCompanyAdapter(
					this, companyInfo);
			companyInfoListView.setAdapter(stockCompanyAdapter);
			// Groups are expanded only after the adapter is set, so the list opens fully.
			stockCompanyAdapter.expandGroups();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		// A custom title must be requested before setContentView, and its layout set with
		// setFeatureInt after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_stock_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);
		handler = new Handler();
		name = getIntent().getStringExtra("name");
		ric = getIntent().getStringExtra("ric");
		quoteOnly = getIntent().getBooleanExtra("onlyDisplayQuote", false);
		TextView nameView = (TextView) findViewById(R.id.channelNameDispTextView);
		nameView.setText(name);
		RelativeLayout quoteView = (RelativeLayout) findViewById(R.id.quoteView);
		ListView newsView = (ListView) findViewById(R.id.companyNewsView);
		ExpandableListView companyInfoListView = (ExpandableListView) findViewById(R.id.companyInfoView);
		RadioGroup tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
		// The tab listener holds the quote, news and company info views, so it decides which one
		// is visible.
		StockDetailTabListener tabListener = new StockDetailTabListener(this,
				quoteView, newsView, companyInfoListView);
		tabGroup.setOnCheckedChangeListener(tabListener);
		LinearLayout radioGroupLayout = (LinearLayout) findViewById(R.id.radioGroupLayout);
		radioGroupLayout.setVisibility(quoteOnly ? View.GONE : View.VISIBLE);
		// Called last, after every view and listener is in place.
		loadQuote();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.stock_detail, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is not intercepted here, so it closes this screen without a confirm dialog.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Order 0 refreshes the data behind the checked tab; any other item finishes all tracked
		// activities.
		if (item.getOrder() == 0) {
			RadioGroup tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
			// With no button checked the id is -1, no view is found, indexOfChild returns -1 and
			// nothing reloads.
			int id = tabGroup.getCheckedRadioButtonId();
			View button = tabGroup.findViewById(id);
			// The index counts every child of the group, not only buttons. 0 (quote) or 4
			// (company info) reloads the batch, 2 reloads company news, and any other index does
			// nothing.
			int index = tabGroup.indexOfChild(button);
			if (index == 0 || index == 4) {
				loadQuote();
			} else if (index == 2) {
				loadCompanyNews();
			}
		} else {
			ActivityStack.finishAll();
		}
		return true;
	}
}
