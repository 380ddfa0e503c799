/*
 * Dialog button listener tied to the home page activity whose click handler is empty, so a click
 * triggers nothing further here.
 */
package com.selnono.reutersclient.activity;

import android.content.DialogInterface;

class MainHomePageDialogCancelListener implements DialogInterface.OnClickListener {

	final MainHomePageActivity activity;
	
	MainHomePageDialogCancelListener(MainHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
