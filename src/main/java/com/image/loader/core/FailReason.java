/*
 * Immutable wrapper that ImageLoadManager.deliver builds around the exception a failed load threw,
 * before handing it to a listener.
 */
package com.image.loader.core;

/**
 * Why a load failed: the download's or the decoder's exception.
 */
public class FailReason {
   private final Throwable cause;

   FailReason(Throwable cause) {
      this.cause = cause;
   }

   public Throwable getCause() {
      return this.cause;
   }
}
