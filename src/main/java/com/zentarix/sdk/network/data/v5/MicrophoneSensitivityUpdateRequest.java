package com.zentarix.sdk.network.data.v5;

import h.e.c.a;

import k.Pair;

public final class MicrophoneSensitivityUpdateRequest extends PluginUpdateRequest {
    public MicrophoneSensitivityUpdateRequest(int sensitivity) {
        // Sensitivity is sent as "sens" with no range check.
        super("mic_sensitivity", a.c0(new Pair<>("sens", Integer.valueOf(sensitivity))));
    }
}
