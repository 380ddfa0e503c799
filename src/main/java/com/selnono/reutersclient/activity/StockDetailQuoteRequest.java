/*
 * JsonRequest for a stock's quote. The constructor takes the url and the progress dialog shown
 * while the request runs. onJsonObject posts the response to showQuote and onFinish posts the
 * dialog's dismissal, both through the activity's handler.
 */
package com.selnono.reutersclient.activity;

import android.app.ProgressDialog;

import com.norsarix.http.handler.JsonRequest;

import org.json.JSONObject;

/**
 * Same flow as StockDetailNewsRequest, but the response goes to showQuote instead of
 * showCompanyNews.
 */
class StockDetailQuoteRequest extends JsonRequest {
	
	/**
	 * Read by the delivery runnable to reach showQuote.
	 */
	final StockDetailActivity activity;
	
	private final ProgressDialog dialog;
	
	StockDetailQuoteRequest(StockDetailActivity activity , String url, ProgressDialog dialog){
		super(url);
		
		this.activity = activity;
		
		this.dialog = dialog;
		
	}

	/**
	 * Defers to JsonRequest and adds nothing.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Only JsonRequest's handling runs here, so an error closes the dialog through onFinish and
	 * shows no quote.
	 */
	@Override
	protected void onError(Exception e) {
		super.onError(e);
	}

	@Override
	protected void onJsonObject(JSONObject resp) {
		super.onJsonObject(resp);
		
		// Posted so showQuote runs on the handler's thread, not the thread that reports the
		// response.
		activity.handler.post(new StockDetailQuoteDeliveryRunnable(this, resp));
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		
		// Queued on the same handler, so it follows any quote delivery already posted.
		activity.handler.post(new StockDetailQuoteDismissRunnable(this, dialog));
	}
	
	
}
