/*
 * Immutable holder built by ImageLoadConfigBuilder; ImageLoadManager.fetch reads its context only
 * when disk caching is requested.
 */
package com.image.loader.core;

import android.content.Context;

/**
 * What ImageLoadManager.init takes: the context whose cache directory holds the disk cache.
 */
public class ImageLoadConfig {
   final Context context;

   ImageLoadConfig(Context context) {
      this.context = context;
   }
}
