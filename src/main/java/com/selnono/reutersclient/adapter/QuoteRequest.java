/*
 * Quote batch request made by NewsListAdapter.loadQuotes. It passes each request callback to its
 * parent and adds one step when a JSON object arrives.
 */
package com.selnono.reutersclient.adapter;

import com.norsarix.http.handler.JsonRequest;

import org.json.JSONObject;

class QuoteRequest extends JsonRequest {
    final NewsListAdapter adapter;
    QuoteRequest(NewsListAdapter adapter,String url) {
        super(url);
        this.adapter = adapter;
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onError(Exception exception) {
        super.onError(exception);
    }
    @Override
    protected void onJsonObject(JSONObject response) {
        super.onJsonObject(response);
        // The response is posted to the adapter's handler, so quote is set and the list redrawn on
        // that handler's thread rather than inside this callback.
        adapter.handler.post(new QuoteUpdateTask(this,response));
    }
    @Override
    protected void onFinish() {
        super.onFinish();
    }
}
