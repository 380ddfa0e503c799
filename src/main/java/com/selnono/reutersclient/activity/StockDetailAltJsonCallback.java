package com.selnono.reutersclient.activity;

import android.app.ProgressDialog;

import com.net.http.json.JsonRequestTask;

import org.json.JSONObject;

/**
 * Same flow as StockDetailJsonCallback, but the response goes to showQuote instead of
 * showCompanyNews.
 */
class StockDetailAltJsonCallback extends JsonRequestTask {
	
	final StockDetailActivity activity;
	
	private final ProgressDialog dialog;
	
	StockDetailAltJsonCallback(StockDetailActivity activity , String url, ProgressDialog dialog){
		super(url);
		
		this.activity = activity;
		
		this.dialog = dialog;
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onFailure(Exception e) {
		super.onFailure(e);
	}

	@Override
	protected void onSuccess(JSONObject resp) {
		super.onSuccess(resp);
		
		// Posted so showQuote runs on the handler's thread, not the thread that reports the
		// response.
		activity.handler.post(new StockDetailAltJsonDeliveryRunnable(this, resp));
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		
		// Queued on the same handler, so it follows any quote delivery already posted.
		activity.handler.post(new StockDetailAltDismissRunnable(this, dialog));
	}
	
	
}
