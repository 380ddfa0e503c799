package com.norsarix.http.core;

class RequestRunner implements Runnable {
   private final AsyncHttpRequest request;
   private final RequestQueue handler;

   public RequestRunner(AsyncHttpRequest request, RequestQueue handler) {
      this.request = request;
      this.handler = handler;
   }

   @Override
   public void run() {
      // The queue is told only after run() returns. An exception escaping run() skips that
      // notification.
      this.request.run();
      // lets the queue know this request is done
      this.handler.onRequestFinished(this.request);
   }
}
