/*
 * Opens the stock detail screen for a tapped search result, passing its "ric" and "name" fields as
 * extras of the same names.
 */
package com.selnono.reutersclient.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnono.reutersclient.activity.StockDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

class StockSearchClickListener implements AdapterView.OnItemClickListener {
	final StockSearchAdapter adapter;
	
	StockSearchClickListener(StockSearchAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int row,
			long rowId) {
		// The JSONObject that parseResults stored at this position.
		JSONObject current = (JSONObject)adapter.getItem(row);

		try {
			String ric = current.getString("ric");
			String name = current.getString("name");
			Intent intent = new Intent(adapter.activity, StockDetailActivity.class);
			intent.putExtra("ric", ric);
			intent.putExtra("name", name);
			adapter.activity.startActivity(intent);
		} catch (JSONException e) {
			// A result missing "ric" or "name" is logged and no screen opens.
			e.printStackTrace();
		}
	}
}
