/*
 * Runs a stock lookup against a remote service and lists the matches in the activity's shared
 * stock list. search encodes the query into the lookup URL, signs it with ApiSigner, shows a
 * progress dialog and queues a StockSearchRequest. The request posts its JSON reply through this
 * adapter's Handler as a StockSearchResultPoster, which calls parseResults on the Handler's
 * thread. parseResults rebuilds results from the "preferred" then "other" arrays, and showResults
 * puts this adapter, its heading and its click listener on the list and sets the activity's
 * searching flag.
 */
package com.selnono.reutersclient.adapter;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norsarix.http.core.RequestQueue;
import com.selnono.reutersclient.R;
import com.selnono.reutersclient.activity.MainStockActivity;
import com.selnono.reutersclient.util.ApiSigner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockSearchAdapter extends BaseAdapter {
	MainStockActivity activity;
	/**
	 * Null until the first reply; each reply replaces it, with preferred matches ahead of the
	 * others.
	 */
	private Vector results;
	/**
	 * The last query searched, kept for research.
	 */
	private String query;
	/**
	 * Bound to the looper of the thread running the constructor, so replies are delivered on that
	 * thread.
	 */
	Handler handler;
	
	public StockSearchAdapter(MainStockActivity activity) {
		this.activity = activity;
		handler = new Handler();
	}
	
	private void addResults(JSONArray array) {
		int count = array.length();
		for(int i = 0; i < count; i ++) {
			try {
				JSONObject json = array.getJSONObject(i);
				// An entry that is not a JSON object is skipped; the rest are still added.
				results.add(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}		
	}
	
	void parseResults(JSONObject json) {
		results = new Vector();
		try {
			// If "preferred" is missing, "other" is skipped too and results stays empty; if only
			// "other" is missing, the preferred matches remain. showResults runs either way.
			JSONArray preferredResults = json.getJSONArray("preferred");
			addResults(preferredResults);
			JSONArray otherResults = json.getJSONArray("other");
			addResults(otherResults);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showResults();
	}
	
	public void research() {
		// Reissues the last query, which opens another progress dialog. Before the first search
		// there is no query to reissue.
		if (query != null) {
			search(query);
		}
		// Redraws the current results at once; new results arrive later through parseResults.
		notifyDataSetChanged();
	}

	public void search(String query) {
		this.query = query;
		String url;
		try {
			// URLEncoder turns spaces into "+" and non-ASCII characters into UTF-8 percent
			// escapes, so "tencent hk" becomes "tencent+hk".
			url = "http://apiservice.selnono.com/api/service/lookup?scope=all&lookup=" + URLEncoder.encode(query, "UTF-8") + "&type=rics";
		} catch (UnsupportedEncodingException e) {
			// Every platform supports UTF-8; the checked exception is rethrown unchecked.
			throw new RuntimeException(e);
		}
		String signedUrl = ApiSigner.buildApiUrl(activity, url);
		// The request receives this dialog and dismisses it in onFinish.
		ProgressDialog dialog = ProgressDialog.show(activity, null, "正在搜索...");
		
		StockSearchRequest request = new StockSearchRequest(this, signedUrl, dialog);
		RequestQueue.getInstance().add(request);
	}
	
	public void showResults() {
		activity.searching = true;
		
		ListView view = (ListView)activity.findViewById(R.id.stocksListView);
		// This is the list StockHistoryAdapter also uses; the searching flag records which of the
		// two is showing.
		view.setAdapter(this);
		TextView channelNameView = (TextView)activity.findViewById(R.id.channelNameView);
		channelNameView.setText("搜索结果");
		notifyDataSetChanged();
		
		view.setOnItemClickListener(new StockSearchClickListener(this));
	}
	
	@Override
	public int getCount() {
		// Zero rows before the first reply.
		return results == null ? 0 : results.size();
	}

	@Override
	public Object getItem(int row) {
		return results.elementAt(row);
	}

	@Override
	public long getItemId(int row) {
		return row;
	}

	@Override
	public View getView(int row, View core, ViewGroup parent) {
		JSONObject current = (JSONObject)getItem(row);
		LayoutInflater inflater = LayoutInflater.from(activity);
		// A fresh cell every call; the history part is hidden because search rows carry no price
		// data.
		core = inflater.inflate(R.layout.listview_cell_stock, null);
		View historyLayout = core.findViewById(R.id.stockHistoryLayout);
		historyLayout.setVisibility(View.GONE);
		
		try {
			String name = current.getString("name");
			String ric = current.getString("ric");
			String exchangeName = current.getString("exchange_name");
			TextView nameView = (TextView)core.findViewById(R.id.nameView);
			TextView quoteExchangeNameView = (TextView)core.findViewById(R.id.quoteExchangeNameView);
			
			SpannableString ss = new SpannableString(name + "(" + ric + ")");
			ForegroundColorSpan fcs = new ForegroundColorSpan(0xFF000000);
			ss.setSpan(fcs, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			fcs = new ForegroundColorSpan(Color.LTGRAY);
			// Same two-color layout as history rows: "Acme" with ric "ACM.N" is black from 0 to 4
			// and light gray from 4 to 11.
			ss.setSpan(fcs, name.length(), name.length() + 2 + ric.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			nameView.setText(ss);
			
			quoteExchangeNameView.setText(exchangeName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return core;
	}
}
