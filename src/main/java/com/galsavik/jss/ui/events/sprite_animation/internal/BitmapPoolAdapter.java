package com.galsavik.jss.ui.events.sprite_animation.internal;

import android.graphics.Bitmap;

/**
 * An empty implementation of {@link BitmapPool} that does not actually store any bitmaps in a pool.
 */
public class BitmapPoolAdapter implements BitmapPool {

  @Override public void clearMemory() {
    // Do nothing.
  }

  @Override public void trimMemory(int level) {
    // Do nothing.
  }

  @Override public void setSizeMultiplier(float sizeMultiplier) {
    // Do nothing.
  }

  @Override public int getMaxSize() {
    return 0;  // Do nothing.
  }

  @Override public Bitmap get(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }

  @Override public Bitmap getDirty(int width, int height, Bitmap.Config config) {
    // A freshly created bitmap has no old pixels, so dirty and clean requests are the same here.
    return get(width, height, config);
  }

  @Override public void put(Bitmap bitmap) {
    // Nothing is kept, so a handed-over bitmap is recycled at once and must not be drawn or reused
    // afterwards.
    bitmap.recycle();
  }
}
