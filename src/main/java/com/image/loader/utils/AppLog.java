package com.image.loader.utils;

import android.util.Log;

import com.image.loader.core.ImageLoadManager;

public final class AppLog {
   /**
    * Formats only when args are given, so a message containing '%' with no args is logged as is. A
    * throwable appends its stack trace after a newline, and a null message falls back to the
    * throwable's message.
    */
   private static void log(int level, Throwable context, String message, Object... args) {
      if(args.length > 0) {
         message = String.format(message, args);
      }

      if(context != null) {
         if(message == null) {
            message = context.getMessage();
         }

         message = String.format("%1$s\n%2$s", new Object[]{message, Log.getStackTraceString(context)});
      }

      Log.println(level, ImageLoadManager.LOG_TAG, message);
   }

   public static void info(String message, Object... args) {
      // Levels 4, 5 and 6 are the android.util.Log INFO, WARN and ERROR priorities.
      log(4, null, message, args);
   }

   public static void error(Throwable context) {
      log(6, context, null, new Object[0]);
   }

   public static void warn(String message, Object... args) {
      log(5, null, message, args);
   }

   public static void error(String message, Object... args) {
      log(6, null, message, args);
   }
}
