/*
 * Plugin update for motion_detector whose options map comes from a JsonUtilsKt helper applied to
 * the detector; that helper's IllegalAccessException passes straight to the caller.
 */
package com.zentarix.sdk.network.data.v5;

import com.zentarix.sdk.network.utils.JsonUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class MotionDetectorUpdateRequest extends PluginUpdateRequest {
    public MotionDetectorUpdateRequest(MotionDetector motionDetector) throws IllegalAccessException {
        super("motion_detector", JsonUtilsKt.asFieldToValueMapWithRegardToSerializedName(motionDetector));
        Intrinsics.checkNotNullParameter(motionDetector, "motionDetector");
    }
}
