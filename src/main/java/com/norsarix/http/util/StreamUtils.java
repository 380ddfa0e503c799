/*
 * Helper that turns a whole stream into a UTF-8 string; it owns the stream and closes it even when
 * reading fails.
 */
package com.norsarix.http.util;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class StreamUtils {
   /**
    * Reads the whole stream and decodes it as UTF-8. The stream is closed afterwards.
    */
   public static String readToString(InputStream in) throws IOException {
      try {
         return IOUtils.toString(in, "UTF-8");
      } finally {
         in.close();
      }
   }
}
