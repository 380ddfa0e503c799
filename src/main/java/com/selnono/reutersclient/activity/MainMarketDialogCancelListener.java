/*
 * Dialog button listener tied to the market activity whose click handler is empty, so a click
 * triggers nothing further here.
 */
package com.selnono.reutersclient.activity;

import android.content.DialogInterface;

class MainMarketDialogCancelListener implements DialogInterface.OnClickListener {

	final MainMarketActivity activity;
	
	MainMarketDialogCancelListener(MainMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
