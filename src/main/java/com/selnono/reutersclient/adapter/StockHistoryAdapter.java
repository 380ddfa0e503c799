/*
 * Shows the browsing history held by the shared QuoteCache in the activity's stock list. The
 * constructor registers this adapter as a cache listener so any cache refresh redraws the rows,
 * and release removes it. showHistory puts this adapter, its heading and its click listener on the
 * same ListView that StockSearchAdapter.showResults uses, and clears the activity's searching
 * flag. Each row takes a name and code from a cached NewsEntry and, when the cache also holds a
 * quote for that code, the last price and percentage change.
 */
package com.selnono.reutersclient.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnono.reutersclient.R;
import com.selnono.reutersclient.activity.MainStockActivity;
import com.selnono.reutersclient.core.QuoteCache;
import com.selnono.reutersclient.core.RefreshListener;
import com.selnono.reutersclient.model.NewsEntry;
import com.selnono.reutersclient.util.ChannelTitles;
import com.selnono.reutersclient.util.NumberFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public class StockHistoryAdapter extends BaseAdapter implements RefreshListener {
	/**
	 * Package-visible so StockHistoryClickListener can start the detail screen.
	 */
	MainStockActivity activity;
	
	public StockHistoryAdapter(MainStockActivity activity) {
		this.activity = activity;
		// From here until release, the cache holds this adapter and through it the activity.
		QuoteCache.getInstance().addListener(this);
	}
	
	public void showHistory() {
		activity.searching = false;
		ListView view = (ListView)activity.findViewById(R.id.stocksListView);
		view.setAdapter(this);
		TextView channelNameView = (TextView)activity.findViewById(R.id.channelNameView);
		channelNameView.setText("浏览历史");
		notifyDataSetChanged();
		
		// Replaces whatever click listener the search adapter left on the shared list.
		view.setOnItemClickListener(new StockHistoryClickListener(this));
	}

	/**
	 * Called when the screen is destroyed, so that the cache keeps neither this adapter nor its
	 * activity.
	 */
	public void release() {
		QuoteCache.getInstance().removeListener(this);
	}

	public void refresh() {
		this.notifyDataSetChanged();
	}
	
	@Override
	public void onRefresh() {
		notifyDataSetChanged();
	}	
	
	@Override
	public int getCount() {
		// Count and items are read live from the cache on each call; no copy is kept, so rows
		// follow the cache directly.
		return QuoteCache.getInstance().getEntries().size();
	}

	@Override
	public Object getItem(int row) {
		return QuoteCache.getInstance().getEntries().get(row);
	}

	@Override
	public long getItemId(int row) {
		return row;
	}

	@Override
	public View getView(int row, View core, ViewGroup parent) {
		// The entry's link holds the display name and its guid the code, the same pairing the
		// click listener sends as "name" and "ric".
		NewsEntry entry = (NewsEntry)getItem(row);
		LayoutInflater inflater = LayoutInflater.from(activity);
		core = inflater.inflate(R.layout.listview_cell_stock, null);
		View historyLayout = core.findViewById(R.id.stockHistoryLayout);
		historyLayout.setVisibility(View.VISIBLE);
		
		try {
			String name = entry.link;
			JSONObject item = entry.toJsonObject();
			String code = entry.guid;
			String exchangeName = item.getString("exchange_fullname");
			TextView nameView = (TextView)core.findViewById(R.id.nameView);
			TextView exchangeNameView = (TextView)core.findViewById(R.id.quoteExchangeNameView);
			
			// With name "Acme" and code "ACM.N" the text is "Acme(ACM.N)": black over 0 to 4,
			// light gray from 4 to 4 + 2 + 5 = 11, covering "(ACM.N)".
			SpannableString ss = new SpannableString(name + "(" + code + ")");
			ForegroundColorSpan fcs = new ForegroundColorSpan(0xFF000000);
			ss.setSpan(fcs, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			fcs = new ForegroundColorSpan(Color.LTGRAY);
			ss.setSpan(fcs, name.length(), name.length() + 2 + code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			nameView.setText(ss);
			
			exchangeNameView.setText(exchangeName);

			// Without a cached quote the row shows only name and exchange, with the price views
			// left as inflated.
			JSONObject quote = QuoteCache.getInstance().getQuote(code);
			if(quote == null) {
				return core;
			}
			
			ImageView imgView = (ImageView)core.findViewById(R.id.stockPercentChangeImageView);
			TextView percentView = (TextView)core.findViewById(R.id.stockPercentChangeView);
			TextView lastView = (TextView)core.findViewById(R.id.stockLastView);
			String percentText = quote.getString("percent_change");
			String lastText = NumberFormatter.formatNumber(quote.getString("last"));
			// The first character carries the sign: "-1.25" is declining and shows "1.25%" with
			// the down arrow.
			boolean declining = percentText.substring(0, 1).equals("-");
			imgView.setImageResource(declining ? R.drawable.stock_down : R.drawable.stock_up);
			// drop the leading sign character
			percentText = percentText.substring(1);
			percentView.setText(percentText + "%");
			// The quote's currency code is mapped to a symbol placed before the formatted price.
			String currencyStr = ChannelTitles.getCurrencySymbol(quote.getString("currency"));
			lastView.setText(currencyStr + lastText);
			
			// A change of zero, such as "+0.00", hides the arrow and keeps the default color;
			// otherwise the text is red when declining and green when rising.
			float percent = Float.parseFloat(percentText);
			if(percent == 0) {
				imgView.setVisibility(View.GONE);
			} else {
				percentView.setTextColor(declining ? 0xffE20911 : 0xff009E00);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return core;
	}

}
