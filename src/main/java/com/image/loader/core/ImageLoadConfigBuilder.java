/*
 * Builder whose one required argument, the context, is given at construction; build() wraps that
 * context unchanged in an ImageLoadConfig.
 */
package com.image.loader.core;

import android.content.Context;

public class ImageLoadConfigBuilder {
   private final Context context;

   public ImageLoadConfigBuilder(Context context) {
      this.context = context;
   }

   public ImageLoadConfig build() {
      return new ImageLoadConfig(this.context);
   }
}
