/*
 * Dialog button listener tied to the news activity whose click handler is empty, so a click
 * triggers nothing further here.
 */
package com.selnono.reutersclient.activity;

import android.content.DialogInterface;

class MainNewsDialogCancelListener implements DialogInterface.OnClickListener {

	final MainNewsActivity activity;
	
	MainNewsDialogCancelListener(MainNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
