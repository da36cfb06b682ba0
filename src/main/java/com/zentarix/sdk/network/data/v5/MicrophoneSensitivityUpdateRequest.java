/*
 * Plugin update for mic_sensitivity with one option, sens, holding the given integer unchanged.
 */
package com.zentarix.sdk.network.data.v5;

import kotlin.collections.MapsKt;

import kotlin.Pair;

public final class MicrophoneSensitivityUpdateRequest extends PluginUpdateRequest {
    public MicrophoneSensitivityUpdateRequest(int sensitivity) {
        super("mic_sensitivity", MapsKt.mapOf(new Pair<>("sens", Integer.valueOf(sensitivity))));
    }
}
