/*
 * Collects cache flags for DisplayOptions. Both flags start false and each call can only switch
 * one on. build() copies the current flags, so one builder can yield several options objects.
 */
package com.image.loader.core;

public class DisplayOptionsBuilder {
   private boolean cacheInMemory;
   private boolean cacheOnDisk;

   public DisplayOptionsBuilder cacheInMemory() {
      this.cacheInMemory = true;
      return this;
   }

   public DisplayOptionsBuilder cacheOnDisk() {
      this.cacheOnDisk = true;
      return this;
   }

   public DisplayOptions build() {
      return new DisplayOptions(this.cacheInMemory, this.cacheOnDisk);
   }
}
