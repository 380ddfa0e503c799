/*
 * Dialog button listener tied to the single channel activity whose click handler is empty, so a
 * click triggers nothing further here.
 */
package com.selnono.reutersclient.activity;

import android.content.DialogInterface;

class SingleChannelDialogCancelListener implements DialogInterface.OnClickListener {

	final SingleChannelActivity activity;
	
	SingleChannelDialogCancelListener(SingleChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
