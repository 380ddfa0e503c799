package com.selnono.reutersclient.activity;

import org.json.JSONObject;

/**
 * Carries one quote response to showQuote on the handler's thread.
 */
class StockDetailAltJsonDeliveryRunnable implements Runnable{
	
	final StockDetailAltJsonCallback callback;
	
	private final JSONObject json;
	
	StockDetailAltJsonDeliveryRunnable(StockDetailAltJsonCallback callback, JSONObject json){
		this.callback = callback;
		
		this.json = json;
	}
	
	@Override
	public void run() {
		
		// The JSON is passed unchanged; parsing happens in showQuote.
		callback.activity.showQuote(json);
	}
	
}
