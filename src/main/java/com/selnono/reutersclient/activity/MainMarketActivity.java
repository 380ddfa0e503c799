/*
 * Shows a news list in an ExpandableListView fed by a NewsListAdapter, and keeps this screen
 * registered in ActivityStack from onCreate until onDestroy. The adapter is attached to the list
 * before setupListView runs, and it is released when the screen is destroyed. Back is intercepted
 * to ask for confirmation. The options menu either refreshes the channels or finishes every
 * activity tracked by ActivityStack.
 */
package com.selnono.reutersclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import com.selnono.reutersclient.R;
import com.selnono.reutersclient.adapter.NewsListAdapter;
import com.selnono.reutersclient.util.ActivityStack;

public class MainMarketActivity extends Activity {
	private NewsListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		setContentView(R.layout.activity_main_market);
		ExpandableListView listView = (ExpandableListView) findViewById(R.id.newsList);
		adapter = new NewsListAdapter(this);
		listView.setAdapter(adapter);
		// Runs after setAdapter, so the list view already holds this adapter when the adapter sets
		// it up.
		adapter.setupListView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_market, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
		// The adapter is released after the screen is unregistered, so no refresh from the menu
		// can reach it afterwards.
		adapter.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, and the activity is not finished here; what happens
		// next is left to the dialog's two button listeners.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认退出?");
			builder.setNegativeButton("取消",
					new MainMarketDialogCancelListener(this));
			builder.setPositiveButton("确定",
					new MainMarketDialogOkListener(this));
			builder.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Items are told apart by their order value, not their id: order 0 refreshes the channels,
		// and every other item finishes all tracked activities.
		if (item.getOrder() == 0) {
			adapter.refreshChannels();
		} else {
			ActivityStack.finishAll();
		}
		return true;
	}

}
