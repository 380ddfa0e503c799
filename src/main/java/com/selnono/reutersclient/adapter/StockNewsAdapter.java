/*
 * Lists a stock's news items from the JSONArray given at construction, showing each item's title
 * and formatted published time in a news cell with its content text hidden. setupItemClicks
 * attaches StockNewsClickListener to the activity's companyNewsView list. getItem returns null, so
 * the click listener reads the public news array directly.
 */
package com.selnono.reutersclient.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnono.reutersclient.R;
import com.selnono.reutersclient.activity.StockDetailActivity;
import com.selnono.reutersclient.core.ArticleCellBinder;

import org.json.JSONArray;

public class StockNewsAdapter extends BaseAdapter {
	public StockDetailActivity activity;
	public JSONArray news;
	
	public StockNewsAdapter(StockDetailActivity activity, JSONArray news) {
		this.activity = activity;
		this.news = news;
	}
	
	public void setupItemClicks() {
		ListView listView = (ListView)activity.findViewById(R.id.companyNewsView);
		listView.setOnItemClickListener(new StockNewsClickListener(this));
	}
	
	@Override
	public int getCount() {
		return news.length();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int row, View core, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// A recycled cell is reused as is; one is inflated only when the list passes none.
		if(core == null) {
			core = inflater.inflate(R.layout.listview_cell_newswithcontent, null);
		}
		
		TextView contentView = (TextView)core.findViewById(R.id.articleContentView);
		// Hidden on every call, recycled cells included, so only title and time show.
		contentView.setVisibility(View.GONE);
		
		try {
			TextView nameView = (TextView)core.findViewById(R.id.articleNameView);
			nameView.setText(news.getJSONObject(row).getString("title"));
			TextView timeView = (TextView)core.findViewById(R.id.articleTimeView);
			timeView.setText(ArticleCellBinder.formatPublishedTime(news.getJSONObject(row).getString("published")));
		} catch (Exception e) {
			// Catching Exception covers JSON errors and anything formatPublishedTime throws; the
			// row keeps whatever text was set before the failure.
			e.printStackTrace();
		}
		return core;
	}
}
