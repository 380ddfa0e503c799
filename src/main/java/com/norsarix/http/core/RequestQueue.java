/*
 * Process-wide queue. add lazily creates a fixed pool, records the request in requests and runs it
 * through a RequestRunner. The runner calls onRequestFinished to drop it, so requests holds only
 * what is in flight.
 */
package com.norsarix.http.core;

import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each added request on a pool thread through a RequestRunner, and keeps the requests in
 * flight until the runner reports them finished.
 */
public class RequestQueue {
   private static final RequestQueue instance = new RequestQueue();
   private final Vector requests = new Vector();
   private int threadPoolSize = 4;
   private ExecutorService executor;

   public static RequestQueue getInstance() {
      return instance;
   }

   /**
    * Takes effect when the pool is first needed; a pool already running keeps its size.
    */
   public void setThreadPoolSize(int size) {
      this.threadPoolSize = size;
   }

   public synchronized void add(AsyncHttpRequest request) {
      // The pool is built on the first add with the size set at that moment, default 4.
      // Synchronization ensures two concurrent first adds build a single pool.
      if(this.executor == null) {
         this.executor = Executors.newFixedThreadPool(this.threadPoolSize);
      }

      this.requests.add(request);
      this.executor.execute(new RequestRunner(request, this));
   }

   void onRequestFinished(AsyncHttpRequest request) {
      this.requests.remove(request);
   }
}
