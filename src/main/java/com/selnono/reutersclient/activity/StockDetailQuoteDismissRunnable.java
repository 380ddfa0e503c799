/*
 * Posted by StockDetailQuoteRequest.onFinish to the activity's handler; run dismisses the dialog
 * the quote request was built with.
 */
package com.selnono.reutersclient.activity;

import android.app.ProgressDialog;

/**
 * Closes the quote progress dialog from the handler's thread.
 */
class StockDetailQuoteDismissRunnable implements Runnable{
	
	final StockDetailQuoteRequest request;
	/**
	 * The same dialog the request received in its constructor.
	 */
	private final ProgressDialog dialog;
	
	StockDetailQuoteDismissRunnable(StockDetailQuoteRequest request, ProgressDialog dialog){
		this.request = request;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		// Posted from onFinish, so it runs after success and after failure alike.
		dialog.dismiss();
	}
	
}
