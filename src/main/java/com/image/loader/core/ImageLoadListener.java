package com.image.loader.core;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stages of one image load, each reported on the main thread.
 */
public interface ImageLoadListener {
   void onLoadingStarted(String imageUri, View view);

   void onLoadingFailed(String imageUri, View view, FailReason failReason);

   void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

   /** The view was bound to another url before this image arrived. */
   void onLoadingCancelled(String imageUri, View view);
}
