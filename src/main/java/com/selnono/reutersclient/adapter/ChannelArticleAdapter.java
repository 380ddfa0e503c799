/*
 * Shows one channel's article list in the activity's ListView. setupList attaches this adapter to
 * the list, subscribes it to the shared ArticleRepository for the channel's article type and wires
 * row clicks; loadArticles then asks the repository to fetch that channel. The repository answers
 * through the RequestCallback methods, which show a progress dialog on start, close it on error or
 * success, and on success keep the returned JSON, whose "items" array backs every row. Calling
 * setupList before loadArticles puts the subscription in place before the fetch starts, and
 * release removes it.
 */
package com.selnono.reutersclient.adapter;

import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.selnono.reutersclient.R;
import com.selnono.reutersclient.activity.SingleChannelActivity;
import com.selnono.reutersclient.core.ArticleCellBinder;
import com.selnono.reutersclient.core.ArticleRepository;
import com.selnono.reutersclient.core.RequestCallback;
import com.selnono.reutersclient.model.ChannelKey;
import com.selnono.reutersclient.model.ChannelType;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelArticleAdapter extends BaseAdapter implements RequestCallback {
	/**
	 * Package-visible so ChannelArticleClickListener can start the article screen from this
	 * activity.
	 */
	SingleChannelActivity activity;
	/**
	 * Null until the first successful load; getCount and getItem read its "items" array.
	 */
	private JSONObject data;
	private ProgressDialog loadingDialog;

	public ChannelArticleAdapter(SingleChannelActivity activity) {
		this.activity = activity;
	}	

	public void loadArticles() {
		ArticleRepository.getInstance().fetch(new ChannelKey(activity.channelName, 
				ChannelType.kChannelTypeArticle));
	}
	
	@Override
	public void onStart(ChannelKey key) {
		// A dialog left over from an earlier load is closed first, so a second start does not
		// stack a second dialog on the first.
		if(loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = ProgressDialog.show(activity, null, "正在加载...");
	}

	@Override
	public void onError(ChannelKey key, Exception error) {
		loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(ChannelKey key, JSONObject data) {
		loadingDialog.dismiss();
		this.data = data;
		// Makes the list query getCount and getView again against the newly stored data.
		notifyDataSetChanged();
	}	
	
	public void setupList() {
		ListView listView = (ListView)activity.findViewById(R.id.listView);
		listView.setAdapter(this);
		ArticleRepository repo = ArticleRepository.getInstance();
		repo.subscribe(activity.channelName, ChannelType.kChannelTypeArticle, this);
		listView.setOnItemClickListener(new ChannelArticleClickListener(this));
	}
	
	/**
	 * Called when the screen is destroyed: leaves the channel, so that its loads no longer reach
	 * this adapter and its activity's dialog.
	 */
	public void release() {
		ArticleRepository.getInstance().unsubscribe(activity.channelName, ChannelType.kChannelTypeArticle, this);
	}

	@Override
	public int getCount() {
		// Zero rows before the first success, or when the response has no "items" array; that
		// JSONException is only logged.
		int count = 0;
		if(data != null) {
			try {
				count = data.getJSONArray("items").length();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return count;
	}

	@Override
	public Object getItem(int which) {
		JSONObject current = null;
		try {
			// Reached only for rows below getCount, which is zero while data is null; a JSON error
			// is logged and null is returned.
			current = data.getJSONArray("items").getJSONObject(which);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return current;		
	}

	@Override
	public long getItemId(int rowId) {
		return rowId;
	}

	@Override
	public View getView(int row, View reusable, ViewGroup parent) {
		JSONObject current = (JSONObject)getItem(row);
		// The binder receives the recycled view and a flag that is true only for the top row.
		return ArticleCellBinder.bindArticleView(activity, reusable, current, row == 0, null);
	}
}
