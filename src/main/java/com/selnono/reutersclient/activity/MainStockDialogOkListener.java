/*
 * Dialog button listener for the stock activity that calls ActivityStack.finishAll on every click,
 * whichever button index is passed.
 */
package com.selnono.reutersclient.activity;

import android.content.DialogInterface;

import com.selnono.reutersclient.util.ActivityStack;

class MainStockDialogOkListener implements DialogInterface.OnClickListener {

	final MainStockActivity activity;
	
	MainStockDialogOkListener(MainStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityStack.finishAll();
	}

}
