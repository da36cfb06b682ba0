/*
 * Declares what a bitmap pool strategy must offer: storing, fetching by width, height and config,
 * removing the last entry, describing a bitmap as text and measuring its size.
 */
package com.galsavik.jss.ui.events.sprite_animation.internal;

import android.graphics.Bitmap;

public interface LruPoolStrategy {

  void put(Bitmap bitmap);

  Bitmap get(int width, int height, Bitmap.Config config);

  Bitmap removeLast();

  String logBitmap(Bitmap bitmap);

  String logBitmap(int width, int height, Bitmap.Config config);

  int getSize(Bitmap bitmap);
}
