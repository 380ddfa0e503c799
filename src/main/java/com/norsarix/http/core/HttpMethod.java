/*
 * Lists the four HTTP verbs AsyncHttpRequest can build.
 */
package com.norsarix.http.core;

public enum HttpMethod {
   GET,
   POST,
   PUT,
   DELETE;
}
