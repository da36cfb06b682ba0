package com.galsavik.jss.ui.events.sprite_animation;

import com.galsavik.jss.ui.events.sprite_animation.internal.BitmapPool;
import com.galsavik.jss.ui.events.sprite_animation.internal.BitmapPoolAdapter;

/**
 * The process-wide bitmap pool the event holders set up. Nothing in the app takes bitmaps from it
 * or returns them, so the pool is the non-storing {@link BitmapPoolAdapter}.
 */
public final class GlideBitmapPool {

    private static BitmapPool bitmapPool;
    private static int maxSize;

    private GlideBitmapPool() {
    }

    public static synchronized void initialize(int maxSize) {
        if (bitmapPool == null) {
            GlideBitmapPool.maxSize = maxSize;
            bitmapPool = new BitmapPoolAdapter();
        }
    }
}
