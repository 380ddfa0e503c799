/*
 * Shows the guide screen with the custom title bar and hooks the intro button to
 * AppGuideClickListener. The activity is in ActivityStack from onCreate to onDestroy, and the back
 * key asks for confirmation before leaving.
 */
package com.selnono.reutersclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.Button;

import com.selnono.reutersclient.R;
import com.selnono.reutersclient.util.ActivityStack;

public class AppGuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeActivity in onDestroy, so the stack holds this activity only while it
		// is alive.
		ActivityStack.addActivity(this);
		
		// This must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_app_guide);
		
		Window window = getWindow();
	    window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
	    
	    Button introButton = (Button) findViewById(R.id.introButton);
	    introButton.setOnClickListener(new AppGuideClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("确认退出?");
			dialog.setNegativeButton("取消", new AppGuideDialogCancelListener(this));
			dialog.setPositiveButton("确定", new AppGuideDialogOkListener(this));
			dialog.show();
			// Consuming back stops the default finish, so only the dialog's listeners decide.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
