/*
 * Dialog button listener for the market activity that calls ActivityStack.finishAll on every
 * click, whichever button index is passed.
 */
package com.selnono.reutersclient.activity;

import android.content.DialogInterface;

import com.selnono.reutersclient.util.ActivityStack;

class MainMarketDialogOkListener implements DialogInterface.OnClickListener {

	final MainMarketActivity activity;
	
	MainMarketDialogOkListener(MainMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityStack.finishAll();
	}

}
