/*
 * Dialog button listener for the main activity that calls ActivityStack.finishAll on every click,
 * whichever button index is passed.
 */
package com.selnono.reutersclient.activity;

import android.content.DialogInterface;

import com.selnono.reutersclient.util.ActivityStack;

class MainDialogOkListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	MainDialogOkListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityStack.finishAll();
	}

}
