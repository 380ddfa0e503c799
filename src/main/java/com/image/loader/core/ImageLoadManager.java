/*
 * Singleton loader whose display and load paths both run through load. A memory-cache hit is
 * answered at once; otherwise fetch is queued on a three-thread pool. fetch reads the disk-cache
 * file or downloads the image, decodes it and fills the memory cache, and its result is posted to
 * the main looper for deliver. Each view is tied to its latest url in boundUrls, and deliver
 * checks that tie so a reused view ignores an older url's image. Disk caching works only after
 * init, because fetch skips the disk while config is null.
 */
package com.image.loader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.image.loader.utils.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.IOUtils;

/**
 * Fetches images over HTTP off the main thread, decodes them and hands them to a view or a
 * listener on the main thread. A view only gets the image of the url it was last bound to, since
 * list cells are reused.
 */
public class ImageLoadManager {
   public static final String LOG_TAG = "ImageLoader";
   private static final ImageLoadManager instance = new ImageLoadManager();

   /**
    * The budget is 8 × 1024 × 1024 = 8,388,608, and sizeOf counts each bitmap's bytes, so the
    * cache keeps about 8 MB of pixels keyed by url. For example, a 100×100 ARGB_8888 bitmap costs
    * 40,000.
    */
   private final LruCache memoryCache = new LruCache(8 * 1024 * 1024) {
      @Override
      protected int sizeOf(Object url, Object bitmap) {
         return ((Bitmap)bitmap).getByteCount();
      }
   };
   /**
    * Maps each view to the last url asked for it. Weak keys let a discarded view drop out. The
    * synchronized wrapper covers puts from the calling thread and gets on the main thread.
    */
   private final Map boundUrls = Collections.synchronizedMap(new WeakHashMap());
   /**
    * At most three fetches run at once; further ones wait in the pool's queue.
    */
   private final ExecutorService executor = Executors.newFixedThreadPool(3);
   private ImageLoadConfig config;

   public static ImageLoadManager getInstance() {
      return instance;
   }

   public void init(ImageLoadConfig config) {
      this.config = config;
   }

   public void displayImage(String url, ImageView view) {
      // Default options skip both caches, so every call downloads.
      this.displayImage(url, view, new DisplayOptions(false, false));
   }

   public void displayImage(String url, ImageView view, DisplayOptions options) {
      // The binding must come before load: a memory hit is delivered inside load, and deliver
      // compares against this mapping, so without it an unbound view would reject its own image.
      this.boundUrls.put(view, url);
      this.load(url, view, options, null);
   }

   public void loadImage(String url, DisplayOptions options, ImageLoadListener listener) {
      // Reported on the calling thread before anything is fetched. The outcome follows later, or
      // at once on a memory hit.
      listener.onLoadingStarted(url, null);
      this.load(url, null, options, listener);
   }

   private void load(final String url, final ImageView view, final DisplayOptions options, final ImageLoadListener listener) {
      // Memory is consulted only when cacheInMemory is set. A hit is delivered synchronously on
      // the calling thread, with no pool or handler involved.
      Bitmap cached = options.cacheInMemory ? (Bitmap)this.memoryCache.get(url) : null;
      if(cached != null) {
         this.deliver(url, view, listener, cached, null);
         return;
      }

      this.executor.execute(new Runnable() {
         public void run() {
            Bitmap bitmap = null;
            Exception failure = null;
            try {
               // Any exception from the file read, the download, the status check or the decode
               // becomes the error passed on.
               bitmap = fetch(url, options);
            } catch (Exception e) {
               AppLog.error(e);
               failure = e;
            }

            // Copied into finals so the posted Runnable can capture them.
            final Bitmap loaded = bitmap;
            final Exception error = failure;
            // deliver touches the view or the listener, so it is run on the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
               public void run() {
                  deliver(url, view, listener, loaded, error);
               }
            });
         }
      });
   }

   /**
    * A view gets the image only while it is still bound to this url; a listener (loadImage, which
    * binds no view) hears of the failure or the image.
    */
   private void deliver(String url, ImageView view, ImageLoadListener listener, Bitmap bitmap, Exception error) {
      // With a view, a failure is dropped and the view keeps what it showed. A success is shown
      // only if the view's latest bound url still equals this one. For example, a cell bound to A
      // and then to B ignores A's late image.
      if(view != null) {
         if(error == null && url.equals(this.boundUrls.get(view))) {
            view.setImageBitmap(bitmap);
         }
      } else if(error != null) {
         listener.onLoadingFailed(url, null, new FailReason(error));
      } else {
         listener.onLoadingComplete(url, null, bitmap);
      }
   }

   private Bitmap fetch(String url, DisplayOptions options) throws Exception {
      // The cache file is the cache dir's images/ followed by the 32 hex characters of the url's
      // MD5. There is no file when disk caching is off or init was never called.
      File file = options.cacheOnDisk && this.config != null ? new File(this.config.context.getCacheDir(), "images/" + md5(url)) : null;
      byte[] data;
      // An existing file is read whole in place of a download.
      if(file != null && file.exists()) {
         data = readAll(new FileInputStream(file));
      } else {
         HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
         try {
            int status = connection.getResponseCode();
            // Any status of 300 or more fails. For example, 404 gives the message "HTTP 404 for "
            // plus the url, which listeners can inspect; 200 falls through.
            if(status >= 300) {
               throw new IOException("HTTP " + status + " for " + url);
            }

            data = readAll(connection.getInputStream());
         } finally {
            // disconnect runs even when the status check or the read throws.
            connection.disconnect();
         }

         if(file != null) {
            // Creates the images directory on first use; the file is written only after a
            // successful download.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
         }
      }

      Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
      // decodeByteArray returns null for data it cannot decode, and that null is turned into an
      // exception so the failure path runs.
      if(bitmap == null) {
         throw new IOException("cannot decode " + url);
      }

      // Filled here on the pool thread; LruCache synchronizes its own access.
      if(options.cacheInMemory) {
         this.memoryCache.put(url, bitmap);
      }

      return bitmap;
   }

   /**
    * Reads the stream to the end and closes it even when reading fails.
    */
   private static byte[] readAll(InputStream in) throws IOException {
      try {
         return IOUtils.toByteArray(in);
      } finally {
         in.close();
      }
   }

   private static String md5(String text) throws Exception {
      StringBuilder hex = new StringBuilder();
      for(byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
         // b & 0xff turns the signed byte into 0..255 so that %02x always writes two digits: byte
         // -1 gives ff and byte 5 gives 05. The 16 digest bytes make 32 characters.
         hex.append(String.format("%02x", b & 0xff));
      }

      return hex.toString();
   }
}
