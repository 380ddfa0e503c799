/*
 * Reads a successful response's body into a string and hands it to onText. Read failures and
 * exceptions thrown by onText go to onError instead.
 */
package com.norsarix.http.handler;

import com.norsarix.http.core.AsyncHttpRequest;
import com.norsarix.http.util.StreamUtils;

import org.apache.http.HttpResponse;

public class TextRequest extends AsyncHttpRequest {
   public TextRequest(String url) {
      super(url);
   }

   protected void onText(String text) {
   }

   @Override
   protected void onSuccess(HttpResponse response) {
      try {
         this.onText(StreamUtils.readToString(response.getEntity().getContent()));
      } catch (Exception e) {
         this.onError(e);
      }

   }
}
