/*
 * Parses a text response as JSON. Trimmed text starting with a brace goes to onJsonObject, and
 * anything else is parsed as an array for onJsonArray. Parse failures and exceptions from either
 * hook go to onError.
 */
package com.norsarix.http.handler;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonRequest extends TextRequest {
   public JsonRequest(String url) {
      super(url);
   }

   protected void onJsonArray(JSONArray array) {
   }

   protected void onJsonObject(JSONObject object) {
   }

   @Override
   protected void onText(String text) {
      try {
         text = text.trim();
         if(text.startsWith("{")) {
            this.onJsonObject(new JSONObject(text));
         } else {
            this.onJsonArray(new JSONArray(text));
         }
      } catch (Exception e) {
         this.onError(e);
      }

   }
}
