/*
 * Dialog button listener for MainPAVActivity that calls ActivityStack.finishAll on every click,
 * whichever button index is passed.
 */
package com.selnono.reutersclient.activity;

import android.content.DialogInterface;

import com.selnono.reutersclient.util.ActivityStack;

class MainPAVDialogOkListener implements DialogInterface.OnClickListener {

	final MainPAVActivity activity;
	
	MainPAVDialogOkListener(MainPAVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityStack.finishAll();
	}

}
