/*
 * JsonRequest for a stock's company news. The constructor takes the url and the progress dialog
 * shown while the request runs. onJsonObject posts the response and onFinish posts the dialog's
 * dismissal, both to the activity's handler, so the news is shown before the dialog closes.
 */
package com.selnono.reutersclient.activity;

import android.app.ProgressDialog;

import com.norsarix.http.handler.JsonRequest;

import org.json.JSONObject;

/**
 * Requests the JSON for company news and hands the result back through the activity's handler.
 */
class StockDetailNewsRequest extends JsonRequest {
	
	/**
	 * Read by the delivery runnable to reach showCompanyNews.
	 */
	final StockDetailActivity activity;
	
	private final ProgressDialog dialog;
	
	StockDetailNewsRequest(StockDetailActivity activity , String url, ProgressDialog dialog){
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
	 * shows no news.
	 */
	@Override
	protected void onError(Exception e) {
		super.onError(e);
	}

	@Override
	protected void onJsonObject(JSONObject resp) {
		super.onJsonObject(resp);
		
		// Posted rather than called directly, so showCompanyNews runs on the handler's thread,
		// whatever thread reports the response.
		activity.handler.post(new StockDetailNewsDeliveryRunnable(this, resp));
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		
		// Same handler as the delivery. If onSuccess ran first, the dismiss queues behind
		// showCompanyNews.
		activity.handler.post(new StockDetailNewsDismissRunnable(this, dialog));
	}
	
	
}
