/*
 * Carries one stock lookup for StockSearchAdapter through the HTTP queue, holding the adapter and
 * the progress dialog that search opened.
 */
package com.selnono.reutersclient.adapter;

import android.app.ProgressDialog;

import com.norsarix.http.handler.JsonRequest;

import org.json.JSONObject;

class StockSearchRequest extends JsonRequest {
	final StockSearchAdapter adapter;
	private final ProgressDialog dialog;
	
	StockSearchRequest(StockSearchAdapter adapter, String url, ProgressDialog dialog) {
		super(url);
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onError(Exception error) {
		super.onError(error);
	}

	@Override
	protected void onJsonObject(JSONObject json) {
		super.onJsonObject(json);
		// hand the result back to the UI thread
		adapter.handler.post(new StockSearchResultPoster(this, json));
	}

	@Override
	protected void onFinish() {
		super.onFinish();
		// The dialog is closed at the end of the request rather than on a parsed reply.
		dialog.dismiss();
	}
}
