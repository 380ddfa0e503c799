/*
 * Main-side half of StockDetailQuoteRequest: created in onJsonObject with the parsed response and
 * posted to the activity's handler, where run calls showQuote.
 */
package com.selnono.reutersclient.activity;

import org.json.JSONObject;

/**
 * Carries one quote response to showQuote on the handler's thread.
 */
class StockDetailQuoteDeliveryRunnable implements Runnable{
	
	/**
	 * Gives run access to the activity through the request's activity field.
	 */
	final StockDetailQuoteRequest request;
	
	private final JSONObject json;
	
	StockDetailQuoteDeliveryRunnable(StockDetailQuoteRequest request, JSONObject json){
		this.request = request;
		
		this.json = json;
	}
	
	@Override
	public void run() {
		
		// The JSON is passed unchanged; parsing happens in showQuote.
		request.activity.showQuote(json);
	}
	
}
