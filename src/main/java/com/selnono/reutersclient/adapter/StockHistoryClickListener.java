/*
 * Opens the stock detail screen for a tapped history row, sending the entry's guid as "ric" and
 * its link as "name", the same extras StockSearchClickListener sends for search results.
 */
package com.selnono.reutersclient.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnono.reutersclient.activity.StockDetailActivity;
import com.selnono.reutersclient.model.NewsEntry;

class StockHistoryClickListener implements AdapterView.OnItemClickListener {
	final StockHistoryAdapter adapter;
	
	StockHistoryClickListener(StockHistoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int row,
			long rowId) {
		// The position indexes the cache's entry list directly, as getItem does.
		NewsEntry entry = (NewsEntry)adapter.getItem(row);
		Intent intent = new Intent(adapter.activity, StockDetailActivity.class);
		intent.putExtra("ric", entry.guid);
		intent.putExtra("name", entry.link);
		adapter.activity.startActivity(intent);		
	}

}
