/*
 * Callbacks for ImageLoadManager.loadImage: onLoadingStarted comes first, then one of
 * onLoadingFailed or onLoadingComplete. This loader passes null as the view, since loadImage binds
 * none.
 */
package com.image.loader.core;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stages of one image load, each reported on the main thread.
 */
public interface ImageLoadListener {
   void onLoadingStarted(String imageUri, View view);

   /**
    * failReason wraps whichever exception fetch threw: a network error, an HTTP status of 300 or
    * more, or data that could not be decoded.
    */
   void onLoadingFailed(String imageUri, View view, FailReason failReason);

   void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

   /** Part of the contract; loadImage binds no view, so this loader never cancels one. */
   void onLoadingCancelled(String imageUri, View view);
}
