/*
 * Posted by StockSearchRequest to the adapter's Handler; when run, it passes the stored reply JSON
 * to the adapter's parseResults.
 */
package com.selnono.reutersclient.adapter;

import org.json.JSONObject;

class StockSearchResultPoster implements Runnable {
	final StockSearchRequest request;
	private final JSONObject data;
	
	StockSearchResultPoster(StockSearchRequest request, JSONObject data) {
		this.request = request;
		this.data = data;
	}
	
	@Override
	public void run() {
		request.adapter.parseResults(data);
	}
}
