/*
 * Stock search screen that switches between a list of past searches and search results.
 * setupSearch creates both adapters, wires the search button to a click listener that gets the key
 * editor, and starts on the history view. The public searching flag decides what Back does: it
 * returns to history while true, and asks to exit otherwise. The menu refreshes history and
 * repeats the search, or finishes every activity in ActivityStack.
 */
package com.selnono.reutersclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.selnono.reutersclient.R;
import com.selnono.reutersclient.adapter.StockHistoryAdapter;
import com.selnono.reutersclient.adapter.StockSearchAdapter;
import com.selnono.reutersclient.util.ActivityStack;

public class MainStockActivity extends Activity {
	private StockHistoryAdapter historyAdapter;
	/**
	 * Package-visible, unlike historyAdapter, and used by the menu refresh to repeat the current
	 * search.
	 */
	StockSearchAdapter searchAdapter;
	/**
	 * Read by onKeyDown to choose between leaving search and asking to exit; nothing in this class
	 * assigns it, so it starts false.
	 */
	public boolean searching;

	private void setupSearch() {
		historyAdapter = new StockHistoryAdapter(this);
		searchAdapter = new StockSearchAdapter(this);
		final EditText searchKeyEditor = (EditText) findViewById(R.id.searchKeyEditor);
		Button searchButton = (Button) findViewById(R.id.searchButton);
		// The listener gets this activity and the key editor, so the search text is read when the
		// button is clicked, not here.
		searchButton.setOnClickListener(new MainStockSearchClickListener(this,
				searchKeyEditor));
		// Runs after both adapters and the button are ready, so the screen opens on the history
		// list.
		historyAdapter.showHistory();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		setContentView(R.layout.activity_main_stock);
		// Must follow setContentView, because setupSearch looks up views in that layout.
		setupSearch();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_stock, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
		// Only the history adapter is released here.
		historyAdapter.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While searching, Back shows the history again and still returns true, so the screen
			// stays open.
			if (searching) {
				historyAdapter.showHistory();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("确认退出?");
				builder.setNegativeButton("取消",
						new MainStockDialogCancelListener(this));
				builder.setPositiveButton("确定",
						new MainStockDialogOkListener(this));
				builder.show();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getOrder() == 0) {
			// Order 0 refreshes the history and then re-runs the search; other items finish all
			// activities.
			historyAdapter.refresh();
			searchAdapter.research();
		} else {
			ActivityStack.finishAll();
		}
		return true;
	}
}
