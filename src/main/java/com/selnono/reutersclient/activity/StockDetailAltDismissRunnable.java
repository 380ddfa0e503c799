package com.selnono.reutersclient.activity;

import android.app.ProgressDialog;

/**
 * Closes the quote progress dialog from the handler's thread.
 */
class StockDetailAltDismissRunnable implements Runnable{
	
	final StockDetailAltJsonCallback callback;
	private final ProgressDialog dialog;
	
	StockDetailAltDismissRunnable(StockDetailAltJsonCallback callback, ProgressDialog dialog){
		this.callback = callback;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		// Posted from onFinish, so it runs after success and after failure alike.
		dialog.dismiss();
	}
	
}
