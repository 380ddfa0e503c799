/*
 * Ordered parameter bag. put stores pairs in a LinkedHashMap, so a repeated name replaces its
 * value but keeps its first position. toString and getEntity both render the pairs in insertion
 * order.
 */
package com.norsarix.http.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * Name/value pairs, URL-encoded as UTF-8: toString() is the GET query string and getEntity() the
 * POST/PUT form body.
 */
public class RequestParams {
   private final LinkedHashMap params = new LinkedHashMap();

   public void put(String name, String value) {
      this.params.put(name, value);
   }

   public HttpEntity getEntity() {
      // The body is the same text as the query string, sent as UTF-8 with the form content type.
      StringEntity entity = new StringEntity(this.toString(), "UTF-8");
      entity.setContentType("application/x-www-form-urlencoded");
      return entity;
   }

   @Override
   public String toString() {
      StringBuilder query = new StringBuilder();
      try {
         for(Iterator iterator = this.params.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // The separator goes before every pair but the first: a=1 then b=2 renders as a=1&b=2,
            // and no pairs render as an empty string.
            if(query.length() > 0) {
               query.append('&');
            }

            // Names and values are encoded separately, so a space becomes + and an & inside a
            // value becomes %26 without splitting the pair.
            query.append(URLEncoder.encode((String)entry.getKey(), "UTF-8")).append('=')
                  .append(URLEncoder.encode((String)entry.getValue(), "UTF-8"));
         }
      } catch (UnsupportedEncodingException e) {
         // Java always supports UTF-8, so this branch is not expected to run; it is rethrown
         // unchecked to keep toString's signature.
         throw new IllegalStateException(e);
      }

      return query.toString();
   }
}
