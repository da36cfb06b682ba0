/*
 * Builds a plugin update for "sound_detector" whose map holds "enabled" from isEnabled and
 * "sensitivity" as the string form of getSensitivity.
 */
package com.zentarix.sdk.network.data.v5;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SoundDetectorUpdateRequest extends PluginUpdateRequest {
    public SoundDetectorUpdateRequest(SoundDetector sensitivity) {
        super("sound_detector", MapsKt.mapOf(buildPairs(sensitivity)));
    }

    private static final Pair<String, ?>[] buildPairs(SoundDetector soundDetector) {
        // Runs before super gets the map, so a null detector fails here.
        Intrinsics.checkNotNullParameter(soundDetector, "sensitivity");
        return new Pair[]{new Pair<>("enabled", soundDetector.isEnabled()), new Pair<>("sensitivity", String.valueOf(soundDetector.getSensitivity()))};
    }
}
