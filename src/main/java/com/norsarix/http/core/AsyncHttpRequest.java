/*
 * Runs one HTTP request on the calling thread and reports its progress through hooks that
 * subclasses override. run builds a GET, POST, PUT or DELETE from url, method and params, copies
 * headers from the placeholder request, then applies the user agent and timeouts. execute then
 * sends the request. It calls onStart, then onSuccess or onError, and in its finally block closes
 * the client and calls onFinish.
 */
package com.norsarix.http.core;

import android.net.http.AndroidHttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public abstract class AsyncHttpRequest implements Runnable {
   /**
    * Left at 0 unless a subclass sets it, as is socketTimeout; HttpConnectionParams treats 0 as no
    * timeout.
    */
   protected int connectionTimeout;
   protected RequestParams params;
   protected int socketTimeout;
   protected HttpUriRequest request;
   protected String userAgent = "AsyncHttpRequester-1.0";
   protected HttpMethod method;
   protected String url;

   public AsyncHttpRequest(String url) {
      this(url, null, HttpMethod.GET);
   }

   public AsyncHttpRequest(String url, RequestParams params, HttpMethod method) {
      this.url = url;
      this.params = params;
      this.method = method;
      // This placeholder only carries headers set before run; every build method copies them onto
      // the request it creates.
      this.request = new HttpGet();
   }

   /**
    * Maps a stage to its hook; data is the response for success, the exception for error, and null
    * otherwise.
    */
   private void dispatchState(RequestState state, Object data) {
      switch(state) {
      case REQUEST_STARTED:
         this.onStart();
         break;
      case REQUEST_SUCCESS:
         this.onSuccess((HttpResponse)data);
         break;
      case REQUEST_ERROR:
         this.onError((Exception)data);
         break;
      case REQUEST_FINISH:
         this.onFinish();
      }

   }

   private HttpGet buildGet() {
      HttpGet get;
      if(this.params != null) {
         // Params become a query string through their toString, so url "/list" with params
         // rendering "q=1" gives "/list?q=1".
         get = new HttpGet(this.url + "?" + this.params.toString());
      } else {
         get = new HttpGet(this.url);
      }

      get.setHeaders(this.request.getAllHeaders());
      return get;
   }

   private HttpPost buildPost() {
      HttpPost post = new HttpPost(this.url);
      post.setHeaders(this.request.getAllHeaders());
      if(this.params != null) {
         post.setEntity(this.params.getEntity());
      }

      return post;
   }

   private HttpPut buildPut() {
      HttpPut put = new HttpPut(this.url);
      put.setHeaders(this.request.getAllHeaders());
      if(this.params != null) {
         put.setEntity(this.params.getEntity());
      }

      return put;
   }

   /**
    * Params are not sent for DELETE; only the url and copied headers are used.
    */
   private HttpDelete buildDelete() {
      HttpDelete delete = new HttpDelete(this.url);
      delete.setHeaders(this.request.getAllHeaders());
      return delete;
   }

   protected void onStart() {
   }

   protected void onError(Exception error) {
   }

   protected void onSuccess(HttpResponse response) {
   }

   protected void execute(HttpUriRequest request) {
      // A new client is made for each call and closed in the finally block.
      AndroidHttpClient client = AndroidHttpClient.newInstance(this.userAgent);

      try {
         this.dispatchState(RequestState.REQUEST_STARTED, null);
         HttpResponse response = client.execute(request);
         // status codes of 300 and above are reported as errors
         if(response.getStatusLine().getStatusCode() >= 300) {
            this.dispatchState(RequestState.REQUEST_ERROR, new HttpResponseException(response.getStatusLine().getStatusCode(), response.getStatusLine().getReasonPhrase()));
         } else {
            this.dispatchState(RequestState.REQUEST_SUCCESS, response);
         }
      } catch (Exception e) {
         this.dispatchState(RequestState.REQUEST_ERROR, e);
      } finally {
         client.close();
         this.dispatchState(RequestState.REQUEST_FINISH, null);
      }

   }

   protected void onFinish() {
   }

   @Override
   public void run() {
      switch(this.method) {
      case GET:
         this.request = this.buildGet();
         break;
      case POST:
         this.request = this.buildPost();
         break;
      case PUT:
         this.request = this.buildPut();
         break;
      case DELETE:
         this.request = this.buildDelete();
         break;
      default:
         this.request = this.buildGet();
      }

      // Set after building, so it replaces any User-Agent header copied from the placeholder.
      this.request.setHeader("User-Agent", this.userAgent);
      BasicHttpParams params = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(params, this.connectionTimeout);
      HttpConnectionParams.setSoTimeout(params, this.socketTimeout);
      this.request.setParams(params);
      this.execute(this.request);
   }

   @Override
   public String toString() {
      return this.url;
   }
}
