/*
 * Dialog button listener tied to the stock activity whose click handler is empty, so a click
 * triggers nothing further here.
 */
package com.selnono.reutersclient.activity;

import android.content.DialogInterface;

class MainStockDialogCancelListener implements DialogInterface.OnClickListener {

	final MainStockActivity activity;
	
	MainStockDialogCancelListener(MainStockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
