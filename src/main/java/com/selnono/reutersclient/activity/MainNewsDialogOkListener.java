/*
 * Dialog button listener for the news activity that calls ActivityStack.finishAll on every click,
 * whichever button index is passed.
 */
package com.selnono.reutersclient.activity;

import android.content.DialogInterface;

import com.selnono.reutersclient.util.ActivityStack;

class MainNewsDialogOkListener implements DialogInterface.OnClickListener {

	final MainNewsActivity activity;
	
	MainNewsDialogOkListener(MainNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityStack.finishAll();
	}

}
