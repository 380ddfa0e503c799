/*
 * Opens the article screen for a tapped row, passing that row's JSON object as a string under the
 * "item" extra.
 */
package com.selnono.reutersclient.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnono.reutersclient.activity.ArticleContentActivity;

import org.json.JSONObject;

class ChannelArticleClickListener implements AdapterView.OnItemClickListener {
	final ChannelArticleAdapter adapter;
	
	ChannelArticleClickListener(ChannelArticleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int row,
			long rowId) {
		// The row position indexes the adapter's "items" array directly, since item ids equal
		// positions.
		JSONObject item = (JSONObject)adapter.getItem(row);
		Intent intent = new Intent(adapter.activity, ArticleContentActivity.class);
		intent.putExtra("item", item.toString());
		adapter.activity.startActivity(intent);
	}

}
