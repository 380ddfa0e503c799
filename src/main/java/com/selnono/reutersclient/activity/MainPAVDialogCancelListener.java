/*
 * Dialog button listener tied to MainPAVActivity whose click handler is empty, so a click triggers
 * nothing further here.
 */
package com.selnono.reutersclient.activity;

import android.content.DialogInterface;

class MainPAVDialogCancelListener implements DialogInterface.OnClickListener {

	final MainPAVActivity activity;
	
	MainPAVDialogCancelListener(MainPAVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
