/*
 * Keeps one process-wide LruCache of sprite drawables by string key, bounded by the bytes of their
 * bitmaps and reached through the synchronized getInstance.
 */
package com.galsavik.jss.ui.events.sprite_animation;

import android.util.LruCache;

/**
 * One memory cache of thumbnail sprites by event id, sized by bytes (an eighth of the heap).
 */
public final class LruCacheManager {

    private static LruCacheManager instance;

    private final LruCache<String, RecyclingBitmapDrawable> memoryCache;

    private LruCacheManager() {
        // maxMemory is in bytes, so a 256 MB heap gives a 32 MB cache.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, RecyclingBitmapDrawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, RecyclingBitmapDrawable value) {
                // A 100×100 ARGB_8888 bitmap counts 40,000 bytes; a drawable with no bitmap counts
                // 1, so it still takes a slot.
                return value.getBitmap() != null ? value.getBitmap().getByteCount() : 1;
            }
        };
    }

    public static synchronized LruCacheManager getInstance() {
        if (instance == null) {
            instance = new LruCacheManager();
        }
        return instance;
    }

    public void addBitmapToMemoryCache(String key, RecyclingBitmapDrawable drawable) {
        // The first drawable for a key is kept and a later add for that key is dropped; a null key
        // or drawable is ignored.
        if (key != null && drawable != null && getBitmapFromMemCache(key) == null) {
            memoryCache.put(key, drawable);
        }
    }

    public RecyclingBitmapDrawable getBitmapFromMemCache(String key) {
        // LruCache.get throws on a null key, so that case returns null here.
        return key == null ? null : memoryCache.get(key);
    }

    public void clear() {
        memoryCache.evictAll();
    }
}
