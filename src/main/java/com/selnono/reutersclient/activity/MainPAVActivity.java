/*
 * Hosts two ExpandableListViews, one for pictures and one for videos, and switches between them
 * from a RadioGroup of tabs. Each list has its own adapter, a PictureAdapter and a
 * VideoChannelAdapter, which are created and set up in onCreate and released together in
 * onDestroy. The screen registers with ActivityStack for its lifetime. Back asks for confirmation,
 * and the menu either reloads both adapters or finishes every tracked activity.
 */
package com.selnono.reutersclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import com.selnono.reutersclient.R;
import com.selnono.reutersclient.adapter.PictureAdapter;
import com.selnono.reutersclient.adapter.VideoChannelAdapter;
import com.selnono.reutersclient.util.ActivityStack;

public class MainPAVActivity extends Activity {
	private PictureAdapter pictureAdapter;
	private VideoChannelAdapter videoAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.addActivity(this);
		setContentView(R.layout.activity_main_pav);
		ExpandableListView pictureView = (ExpandableListView) findViewById(R.id.picturesView);
		// Both list views are looked up here only to be handed to the tab listener; the adapters
		// are not attached to them in this class.
		ExpandableListView videoView = (ExpandableListView) findViewById(R.id.videosView);
		RadioGroup tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
		// The listener holds both list views, so which list is visible after a tab change is
		// decided there, not in this activity.
		tabGroup.setOnCheckedChangeListener(new MainPAVTabListener(this,
				pictureView, videoView));
		pictureAdapter = new PictureAdapter(this);
		// Each adapter receives only the activity and prepares its own list through its setup
		// call.
		pictureAdapter.setupList();
		videoAdapter = new VideoChannelAdapter(this);
		videoAdapter.bindListView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_pav, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
		pictureAdapter.release();
		// Both adapters are released, pictures first, after the screen has left ActivityStack.
		videoAdapter.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never closes the screen directly; it shows the confirm dialog and reports the key
		// as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确认退出?");
			builder.setNegativeButton("取消",
					new MainPAVDialogCancelListener(this));
			builder.setPositiveButton("确定",
					new MainPAVDialogOkListener(this));
			builder.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Order 0 reloads pictures and then videos; any other item finishes all tracked
		// activities.
		if (item.getOrder() == 0) {
			pictureAdapter.reloadAll();
			videoAdapter.reloadAll();
		} else {
			ActivityStack.finishAll();
		}
		return true;
	}
}
