/*
 * Keeps bitmaps by string key through weak references, so the cache alone does not keep a bitmap
 * alive. Entries are never removed, only replaced by set with the same key.
 */
package com.galsavik.jss.uitls;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class InMemoryBitmapCache {
    private final Map<String, WeakReference<Bitmap>> data = new LinkedHashMap();

    /**
     * Returns null when the key is absent, the bitmap was garbage-collected, or it has been
     * recycled.
     */
    public final Bitmap get(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        WeakReference<Bitmap> ref = this.data.get(key);
        if (ref != null) {
            Bitmap bitmap = ref.get();
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    return bitmap;
                }
            }
        }
        return null;
    }

    public final void set(String key, Bitmap value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.data.put(key, new WeakReference(value));
    }
}
