package com.norsarix.http.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
   /**
    * Reads the whole stream and decodes it as UTF-8. The stream is closed afterwards.
    */
   public static String readToString(InputStream in) throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      try {
         byte[] buffer = new byte[4096];
         for(int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
         }
      } finally {
         in.close();
      }

      return bytes.toString("UTF-8");
   }
}
