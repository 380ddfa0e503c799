package com.selnono.reutersclient.activity;

import org.json.JSONObject;

/**
 * Carries one response to showCompanyNews on the handler's thread.
 */
class StockDetailJsonDeliveryRunnable implements Runnable{
	
	final StockDetailJsonCallback callback;
	
	private final JSONObject json;
	
	StockDetailJsonDeliveryRunnable(StockDetailJsonCallback callback, JSONObject json){
		this.callback = callback;
		
		this.json = json;
	}
	
	@Override
	public void run() {
		
		// The JSON is passed through unchanged; the activity does all parsing.
		callback.activity.showCompanyNews(json);
	}
	
}
