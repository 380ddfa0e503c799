/*
 * Dialog button listener tied to the main activity whose click handler is empty, so a click
 * triggers nothing further here.
 */
package com.selnono.reutersclient.activity;

import android.content.DialogInterface;

class MainDialogCancelListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	
	MainDialogCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
