package com.galsavik.jss.cache

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/**
 * An in-memory cache. Each entry lives for the keep-alive time given when it is set (in
 * milliseconds; 0 or less keeps it until removed); an expired entry reads as absent.
 */
class QNCache<V> private constructor() {

    private class Entry<V>(val value: V, val expiresAt: Long)

    private val entries = ConcurrentHashMap<String, Entry<V>>()

    operator fun get(key: String): V? {
        val entry = entries[key] ?: return null
        if (entry.expiresAt > 0 && SystemClock.elapsedRealtime() >= entry.expiresAt) {
            entries.remove(key, entry)
            return null
        }
        return entry.value
    }

    fun set(key: String, value: V, keepAliveMillis: Long) {
        val expiresAt = if (keepAliveMillis > 0) SystemClock.elapsedRealtime() + keepAliveMillis else 0L
        entries[key] = Entry(value, expiresAt)
    }

    fun remove(key: String) {
        entries.remove(key)
    }

    class Builder {
        fun <V> build(): QNCache<V> = QNCache()
    }
}
