package com.zentarix.sdk.network.data.v5;

import h.e.c.a;

import k.Pair;
import k.r.c.Intrinsics;

public final class LedPluginUpdateRequest extends PluginUpdateRequest {
    public LedPluginUpdateRequest(Led motionDetector) {
        // Sent as "state" to the plugin "led_switch". A null argument fails at getValue() before
        // the check runs.
        super("led_switch", a.c0(new Pair<>("state", motionDetector.getValue())));
        Intrinsics.checkNotNullParameter(motionDetector, "motionDetector");
    }
}
