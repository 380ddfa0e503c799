/*
 * Main-side half of StockDetailNewsRequest: created in onJsonObject with the parsed response and
 * posted to the activity's handler, where run calls showCompanyNews.
 */
package com.selnono.reutersclient.activity;

import org.json.JSONObject;

/**
 * Carries one response to showCompanyNews on the handler's thread.
 */
class StockDetailNewsDeliveryRunnable implements Runnable{
	
	/**
	 * Gives run access to the activity through the request's activity field.
	 */
	final StockDetailNewsRequest request;
	
	private final JSONObject json;
	
	StockDetailNewsDeliveryRunnable(StockDetailNewsRequest request, JSONObject json){
		this.request = request;
		
		this.json = json;
	}
	
	@Override
	public void run() {
		
		// The JSON is passed through unchanged; the activity does all parsing.
		request.activity.showCompanyNews(json);
	}
	
}
