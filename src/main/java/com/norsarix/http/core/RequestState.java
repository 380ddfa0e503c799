/*
 * Names the stages dispatchState uses to choose which AsyncHttpRequest hook to call.
 */
package com.norsarix.http.core;

enum RequestState {
   REQUEST_STARTED,
   REQUEST_SUCCESS,
   REQUEST_ERROR,
   REQUEST_FINISH;
}
