/*
 * Runs on the adapter's handler. It stores a fresh quote response in the adapter and redraws the
 * list, which also redraws the quote header.
 */
package com.selnono.reutersclient.adapter;

import org.json.JSONObject;

class QuoteUpdateTask implements Runnable {
      final QuoteRequest request;
      private final JSONObject quote;
     QuoteUpdateTask(QuoteRequest request,JSONObject quote) {
        this.request = request;
        this.quote = quote;
      }
      @Override
      public void run() {
        request.adapter.quote = quote;
        request.adapter.notifyDataSetChanged();
      }
}
