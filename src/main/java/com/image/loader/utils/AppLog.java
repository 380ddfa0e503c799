/*
 * Formats messages and writes them to the Android log under the image loader's shared tag. Each
 * public method picks a level and passes through the private log method. That method formats only
 * when arguments are given and appends a throwable's stack trace after the message.
 */
package com.image.loader.utils;

import android.util.Log;

import com.image.loader.core.ImageLoadManager;

public final class AppLog {
   private static void log(int level, Throwable context, String message, Object... args) {
      // Without arguments the message is used verbatim, so a literal percent sign cannot make
      // String.format throw.
      if(args.length > 0) {
         message = String.format(message, args);
      }

      if(context != null) {
         // This case is reached from error(Throwable): the throwable's own message becomes the
         // first line, above its stack trace.
         if(message == null) {
            message = context.getMessage();
         }

         message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(context));
      }

      Log.println(level, ImageLoadManager.LOG_TAG, message);
   }

   public static void info(String message, Object... args) {
      log(Log.INFO, null, message, args);
   }

   public static void error(Throwable context) {
      log(Log.ERROR, context, null);
   }

   public static void warn(String message, Object... args) {
      log(Log.WARN, null, message, args);
   }

   public static void error(String message, Object... args) {
      log(Log.ERROR, null, message, args);
   }
}
