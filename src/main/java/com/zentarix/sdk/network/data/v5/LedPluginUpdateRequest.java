/*
 * Plugin update for led_switch carrying a single state option set to the Led's wire string, on or
 * off.
 */
package com.zentarix.sdk.network.data.v5;

import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class LedPluginUpdateRequest extends PluginUpdateRequest {
    public LedPluginUpdateRequest(Led motionDetector) {
        super("led_switch", MapsKt.mapOf(new Pair<>("state", motionDetector.getValue())));
        Intrinsics.checkNotNullParameter(motionDetector, "motionDetector");
    }
}
