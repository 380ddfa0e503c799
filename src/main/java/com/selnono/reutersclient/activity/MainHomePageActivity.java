/*
 * Home tab screen with two views in one layout: an expandable news list backed by HomeAdapter, and
 * an edit list backed by HomeEditAdapter with cancel and save buttons. enterEditMode and
 * exitEditMode toggle which view is visible and set editMode. The activity stores itself in a
 * static field, so MainActivity can reach its adapters and edit mode. Both adapters are created in
 * onCreate and released in onDestroy.
 */
package com.selnono.reutersclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnono.reutersclient.R;
import com.selnono.reutersclient.adapter.HomeAdapter;
import com.selnono.reutersclient.adapter.HomeEditAdapter;
import com.selnono.reutersclient.core.HomepageManager;
import com.selnono.reutersclient.util.ActivityStack;

public class MainHomePageActivity extends Activity {

	/**
	 * Public so that MainActivity's menu can redraw or refresh it.
	 */
	public HomeAdapter newsAdapter;
	
	public HomeEditAdapter editAdapter;
	
	/**
	 * Set to the most recently created home page at the start of onCreate.
	 */
	public static MainHomePageActivity instance;
	
	/**
	 * True from enterEditMode until exitEditMode; back key handling checks it.
	 */
	public boolean editMode;
	
	/**
	 * Called once from onCreate, after the layout is set.
	 */
	public void bindEditButtons() {
		Button cancelButton = (Button) findViewById(R.id.editCancelButton);
		Button saveButton = (Button) findViewById(R.id.editSaveButton);
		cancelButton.setOnClickListener(new MainHomePageCancelClickListener(this));
		saveButton.setOnClickListener(new MainHomePageSaveClickListener(this));
	}
	
	/**
	 * Hides the news list, shows the edit layout and passes the anchor channel to the edit
	 * adapter.
	 */
	public void enterEditMode(String anchor) {
		editMode = true;
		
		ExpandableListView newsList = (ExpandableListView) findViewById(R.id.newsList);
		LinearLayout editLayout = (LinearLayout) findViewById(R.id.editParentLayout);
		newsList.setVisibility(View.GONE);
		editLayout.setVisibility(View.VISIBLE);
		
		editAdapter.setCurrentChannel(anchor);
	}
	
	/**
	 * Only the flag and the visibility change; the edit adapter keeps its state.
	 */
	public void exitEditMode() {
		editMode = false;
		
		ExpandableListView newsList = (ExpandableListView) findViewById(R.id.newsList);
		LinearLayout editLayout = (LinearLayout) findViewById(R.id.editParentLayout);
		newsList.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Published before the adapters are built, so the static field points at this activity
		// from the start of creation.
		instance = this;
		ActivityStack.addActivity(this);
		setContentView(R.layout.activity_main_home_page);
		ExpandableListView newsList = (ExpandableListView) findViewById(R.id.newsList);
		newsAdapter = new HomeAdapter(this);
		newsList.setAdapter(newsAdapter);
		newsAdapter.setupList();
		
		ListView editList = (ListView) findViewById(R.id.editView);
		editAdapter = new HomeEditAdapter(this);
		editList.setAdapter(editAdapter);
		// reset is called after the adapter is attached to its list.
		editAdapter.reset();
		
		bindEditButtons();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
		// Both adapters are released after leaving the stack.
		newsAdapter.release();
		editAdapter.release();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_home_page, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (editMode) {
				exitEditMode();
			} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage("确认退出?");
				dialog.setNegativeButton("取消", new MainHomePageDialogCancelListener(this));
				dialog.setPositiveButton("确定", new MainHomePageDialogOkListener(this));
				dialog.show();
			}
			// Back is consumed whether it leaves edit mode or opens the dialog.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Uses the same order mapping as MainActivity's menu: 0 resets defaults, 1 refreshes
		// channels, anything else exits all.
		int index = item.getOrder();
		
		if (index == 0) {
			HomepageManager.getInstance().resetDefaults();
			newsAdapter.notifyDataSetChanged();
		} else if (index == 1) {
			newsAdapter.refreshChannels();
		} else {
			//Exit
			ActivityStack.finishAll();
		}
		return true;
	}

}
