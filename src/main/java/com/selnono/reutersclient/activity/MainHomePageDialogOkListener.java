/*
 * Dialog button listener for the home page activity that calls ActivityStack.finishAll on every
 * click, whichever button index is passed to it.
 */
package com.selnono.reutersclient.activity;

import android.content.DialogInterface;

import com.selnono.reutersclient.util.ActivityStack;

class MainHomePageDialogOkListener implements DialogInterface.OnClickListener {

	final MainHomePageActivity activity;
	
	MainHomePageDialogOkListener(MainHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityStack.finishAll();
	}

}
