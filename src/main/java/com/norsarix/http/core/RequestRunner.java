/*
 * Wraps a request so that, once it has run on the current thread, the queue is told the request is
 * done.
 */
package com.norsarix.http.core;

class RequestRunner implements Runnable {
   private final AsyncHttpRequest request;
   private final RequestQueue queue;

   public RequestRunner(AsyncHttpRequest request, RequestQueue queue) {
      this.request = request;
      this.queue = queue;
   }

   @Override
   public void run() {
      this.request.run();
      // lets the queue know this request is done
      this.queue.onRequestFinished(this.request);
   }
}
