package com.galsavik.jss.ui.events.sprite_animation.internal;

import android.graphics.Bitmap;

/**
 * Simple public interface to provide bitmap reuse.
 */
public interface BitmapPool {

  /**
   * Returns a {@link Bitmap} with the given width, height, and configuration.
   */
  Bitmap get(int width, int height, Bitmap.Config config);

  /**
   * Returns a {@link Bitmap} with the given width, height, and configuration.
   */
  Bitmap getDirty(int width, int height, Bitmap.Config config);

  /**
   * Hands the given Bitmap over to the pool.
   *
   * @param bitmap The Bitmap to add to the pool.
   */
  void put(Bitmap bitmap);

  void clearMemory();

  /**
   * The level is a memory trim level; an implementation may ignore it.
   */
  void trimMemory(int level);

  void setSizeMultiplier(float sizeMultiplier);

  /**
   * Upper bound of the pool's size; BitmapPoolAdapter returns 0 because it never holds anything.
   */
  int getMaxSize();
}
