/*
 * Immutable pair of cache flags that ImageLoadManager.load and fetch read to decide whether to
 * consult and fill the memory and disk caches.
 */
package com.image.loader.core;

/**
 * Where a loaded image is kept: in the memory cache, in the disk cache, both or neither.
 */
public class DisplayOptions {
   final boolean cacheInMemory;
   final boolean cacheOnDisk;

   DisplayOptions(boolean cacheInMemory, boolean cacheOnDisk) {
      this.cacheInMemory = cacheInMemory;
      this.cacheOnDisk = cacheOnDisk;
   }
}
