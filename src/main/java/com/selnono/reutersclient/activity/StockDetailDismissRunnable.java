package com.selnono.reutersclient.activity;

import android.app.ProgressDialog;

/**
 * Closes the progress dialog from the handler's thread.
 */
class StockDetailDismissRunnable implements Runnable{
	
	final StockDetailJsonCallback callback;
	private final ProgressDialog dialog;
	
	StockDetailDismissRunnable(StockDetailJsonCallback callback, ProgressDialog dialog){
		this.callback = callback;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		// Runs once per request finish, whether the request succeeded or failed.
		dialog.dismiss();
	}
	
}
