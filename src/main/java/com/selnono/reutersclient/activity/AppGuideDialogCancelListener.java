/*
 * Dialog button listener tied to the app guide activity whose click handler is empty, so a click
 * triggers nothing further here.
 */
package com.selnono.reutersclient.activity;

import android.content.DialogInterface;

class AppGuideDialogCancelListener implements DialogInterface.OnClickListener{
	
	final AppGuideActivity activity;
	
	AppGuideDialogCancelListener(AppGuideActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
 
}
