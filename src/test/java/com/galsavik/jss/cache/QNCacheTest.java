/*
 * Checks QNCache expiry against Robolectric's system clock, which ShadowSystemClock moves forward
 * by hand, so no real time passes. An entry with a 1000 ms keep-alive is still there at 999 ms and
 * gone at exactly 1000 ms, while a keep-alive of 0 keeps it for a day until remove.
 */
package com.galsavik.jss.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import testsupport.StandInRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The in-memory cache behind the camera list: entries expire after their keep-alive, 0 keeps them. */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class QNCacheTest {

    @Test
    public void entryExpiresAfterItsKeepAlive() {
        // A builder with its default settings.
        QNCache<String> cache = new QNCache.Builder().build();
        cache.set("servers", "two servers", 1000L);
        ShadowSystemClock.advanceBy(Duration.ofMillis(999));
        assertEquals("two servers", cache.get("servers"));
        // One more millisecond makes 1000 in all, exactly the keep-alive, and the entry is gone.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertNull(cache.get("servers"));
    }

    @Test
    public void zeroKeepAliveStaysUntilRemoved() {
        QNCache<String> cache = new QNCache.Builder().build();
        cache.set("servers", "two servers", 0L);
        // A day is far past any keep-alive, yet the entry with 0 stays.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        assertEquals("two servers", cache.get("servers"));
        cache.remove("servers");
        assertNull(cache.get("servers"));
    }
}
