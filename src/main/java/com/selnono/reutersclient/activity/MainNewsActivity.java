/*
 * Shows a news list in an ExpandableListView backed by NewsListAdapter2, and keeps the screen
 * registered in ActivityStack while it exists. onCreate attaches the adapter before asking it to
 * set up the list, and onDestroy unregisters the screen and releases the adapter. Back opens an
 * exit confirmation instead of closing the screen. A menu item either refreshes all channels or
 * finishes every tracked activity.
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
import com.selnono.reutersclient.adapter.NewsListAdapter2;
import com.selnono.reutersclient.util.ActivityStack;

public class MainNewsActivity extends Activity {
	private NewsListAdapter2 adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		setContentView(R.layout.activity_main_news);
		ExpandableListView listView = (ExpandableListView) findViewById(R.id.newsList);
		adapter = new NewsListAdapter2(this);
		listView.setAdapter(adapter);
		// Called only after setAdapter, so the list already uses this adapter when setupListView
		// configures it.
		adapter.setupListView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_news, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
		// Release comes last, after the screen has left ActivityStack.
		adapter.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true swallows Back even when the dialog is cancelled, so this screen never
		// closes through the default Back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认退出?");
			builder.setNegativeButton("取消",
					new MainNewsDialogCancelListener(this));
			builder.setPositiveButton("确定",
					new MainNewsDialogOkListener(this));
			builder.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The choice rests on the item's order: 0 reloads every channel, and any other order
		// closes all tracked activities.
		if (item.getOrder() == 0) {
			adapter.refreshAllChannels();
		} else {
			ActivityStack.finishAll();
		}
		return true;
	}
}
