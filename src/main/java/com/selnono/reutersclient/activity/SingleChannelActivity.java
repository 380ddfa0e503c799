/*
 * Shows the articles of one channel, whose name comes from the "channel_name" intent extra and is
 * kept in the public channelName field. A ChannelArticleAdapter built from this activity sets up
 * the list in onCreate and is released in onDestroy. Back asks for confirmation, and its positive
 * button finishes every tracked activity. The menu reloads the articles or finishes all
 * activities.
 */
package com.selnono.reutersclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.selnono.reutersclient.R;
import com.selnono.reutersclient.adapter.ChannelArticleAdapter;
import com.selnono.reutersclient.util.ActivityStack;

public class SingleChannelActivity extends Activity {
	private ChannelArticleAdapter channelAdapter;
	/**
	 * Public and assigned before the adapter is created, so it is already set when
	 * ChannelArticleAdapter receives this activity; it is null if the extra is missing.
	 */
	public String channelName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		setContentView(R.layout.activity_single_channel);
		Intent intent = getIntent();
		channelName = intent.getStringExtra("channel_name");
		channelAdapter = new ChannelArticleAdapter(this);
		// The adapter sets up its own list from this activity; no list view is looked up here.
		channelAdapter.setupList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.single_channel, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
		channelAdapter.release();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认退出?");
			builder.setNegativeButton("取消",
					new SingleChannelDialogCancelListener(this));
			builder.setPositiveButton("确定",
					new SingleChannelExitListener(this));
			builder.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getOrder() == 0) {
			// Order 0 reloads the channel's articles; any other item closes all tracked
			// activities.
			channelAdapter.loadArticles();
		} else {
			ActivityStack.finishAll();
		}
		return true;
	}
}
