/*
 * Hosts six tabs, each embedding one activity through the group's LocalActivityManager, under the
 * custom title bar. The back key and the menu reach into MainHomePageActivity.instance, so they
 * depend on the home tab's activity having set that static field. The home tab is added first.
 */
package com.selnono.reutersclient.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TabHost;

import com.selnono.reutersclient.R;
import com.selnono.reutersclient.core.HomepageManager;
import com.selnono.reutersclient.util.ActivityStack;

/**
 * Hosts six tabs, each running its own activity through the LocalActivityManager.
 */
public class MainActivity extends ActivityGroup {

	/**
	 * Assigned in onCreate from the layout; null before then.
	 */
	private TabHost tabhost;

	/**
	 * @return the tabhost
	 */
	private TabHost getTabHost() {
		// Gives the add*Tab helpers the field set in onCreate.
		return tabhost;
		}

	/**
	 * Each add*Tab helper builds a spec with a tag, a label, a selector drawable and an Intent.
	 * addTab then starts that activity inside this group.
	 */
	private void addHomepageTab() {
		TabHost.TabSpec spec = getTabHost().newTabSpec("homepage");
		spec.setIndicator("首页", getResources().getDrawable(
				R.drawable.nav_main_homepage_selector));
		Intent intent = new Intent(this, MainHomePageActivity.class);
		spec.setContent(intent);
		getTabHost().addTab(spec);
	}

	private void addNewsTab() {
		TabHost.TabSpec spec = getTabHost().newTabSpec("news");
		spec.setIndicator("新闻", getResources().getDrawable(
				R.drawable.nav_main_news_selector));
		Intent intent = new Intent(this, MainNewsActivity.class);
		spec.setContent(intent);
		getTabHost().addTab(spec);
	}
	
	private void addMarketTab() {
		TabHost.TabSpec spec = getTabHost().newTabSpec("market");
		spec.setIndicator("市场", getResources().getDrawable(
				R.drawable.nav_main_market_selector));
		Intent intent = new Intent(this, MainMarketActivity.class);
		spec.setContent(intent);
		getTabHost().addTab(spec);
	}
	
	private void addColumnistTab() {
		TabHost.TabSpec spec = getTabHost().newTabSpec("columnist");
		spec.setIndicator("专栏", getResources().getDrawable(
				R.drawable.nav_main_stock_selector));
		// SingleChannelActivity is shared; the "channel_name" extra picks the channel it shows.
		Intent intent = new Intent(this, SingleChannelActivity.class);
		intent.putExtra("channel_name", "columnistNews");
		spec.setContent(intent);
		getTabHost().addTab(spec);
	}
	
	private void addPictureTab() {
		TabHost.TabSpec spec = getTabHost().newTabSpec("picture");
		spec.setIndicator("图话", getResources().getDrawable(
				R.drawable.nav_main_picture_selector));
		Intent intent = new Intent(this, MainPAVActivity.class);
		spec.setContent(intent);
		getTabHost().addTab(spec);
	}

	private void addStockTab() {
		TabHost.TabSpec spec = getTabHost().newTabSpec("stock");
		spec.setIndicator("股票", getResources().getDrawable(
				R.drawable.nav_main_stock_selector));
		Intent intent = new Intent(this, MainStockActivity.class);
		spec.setContent(intent);
		getTabHost().addTab(spec);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		// This must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		Window window = getWindow();
		window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_bar);
		tabhost = (TabHost) this.findViewById(R.id.tabhost);
		// Tabs whose content is an Intent need setup with the LocalActivityManager first;
		// otherwise addTab throws.
		tabhost.setup(getLocalActivityManager());

		// Call order fixes the tab order, so the homepage tab is first and shown initially.
		addHomepageTab();
		addNewsTab();
		addMarketTab();
		addColumnistTab();
		addPictureTab();
		addStockTab();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first leaves the home page's edit mode and shows the exit dialog only when edit
			// mode is off.
			if (MainHomePageActivity.instance.editMode) {
				MainHomePageActivity.instance.exitEditMode();
			} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage("确认退出?");
				dialog.setNegativeButton("取消", new MainDialogCancelListener(this));
				dialog.setPositiveButton("确定", new MainDialogOkListener(this));
				dialog.show();
			}
			// Back is consumed in both branches, so the default finish never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Menu actions by item order: 0 restores the default homepage items and redraws, 1 calls
		// refreshChannels on the home adapter, and any other order finishes all activities.
		int index = item.getOrder();
		
		if (index == 0) {
			HomepageManager.getInstance().resetDefaults();
			// The home adapter is reached through the static instance, because this group holds no
			// reference to the tab's activity.
			MainHomePageActivity.instance.newsAdapter.notifyDataSetChanged();
		} else if (index == 1) {
			MainHomePageActivity.instance.newsAdapter.refreshChannels();
		} else {
			//Exit
			ActivityStack.finishAll();
		}
		
		// Every selection is reported as handled.
		return true;
	}

}
