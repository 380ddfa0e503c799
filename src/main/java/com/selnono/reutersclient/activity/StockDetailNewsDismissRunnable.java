/*
 * Posted by StockDetailNewsRequest.onFinish to the activity's handler; run dismisses the dialog
 * the request was built with.
 */
package com.selnono.reutersclient.activity;

import android.app.ProgressDialog;

/**
 * Closes the progress dialog from the handler's thread.
 */
class StockDetailNewsDismissRunnable implements Runnable{
	
	final StockDetailNewsRequest request;
	/**
	 * The same dialog the request received in its constructor.
	 */
	private final ProgressDialog dialog;
	
	StockDetailNewsDismissRunnable(StockDetailNewsRequest request, ProgressDialog dialog){
		this.request = request;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		// Runs once per request finish, whether the request succeeded or failed.
		dialog.dismiss();
	}
	
}
