/*
 * Opens the article screen for a tapped news row, passing its JSON object from the adapter's news
 * array as a string under "item", as ChannelArticleClickListener does.
 */
package com.selnono.reutersclient.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnono.reutersclient.activity.ArticleContentActivity;

import org.json.JSONException;
import org.json.JSONObject;

class StockNewsClickListener implements AdapterView.OnItemClickListener {
	final StockNewsAdapter adapter;
	
	StockNewsClickListener(StockNewsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int which, long rowId) {
		try {
			// An entry that is not a JSON object is logged and the tap is ignored.
			JSONObject item = adapter.news.getJSONObject(which);
			Intent intent = new Intent(adapter.activity, ArticleContentActivity.class);
			intent.putExtra("item", item.toString());
			adapter.activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
