/*
 * Immutable holder that pairs a camera id with a Kotlin two-argument callback taking a string and
 * a bitmap. Both values are exposed through getters, and the holder itself never invokes the
 * callback.
 */
package com.galsavik.jss.uitls;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SuccessLivePreviewUpdater {

    private final String cameraId;
    private final Function2<String, Bitmap, Unit> onValue;

    public SuccessLivePreviewUpdater(
            String cameraId,
            Function2<? super String, ? super Bitmap, Unit> onValue
    ) {
        // Both arguments are checked up front, so a null fails here with a clear message rather
        // than later when the callback is used.
        Intrinsics.checkNotNullParameter(cameraId, "cameraId");
        Intrinsics.checkNotNullParameter(onValue, "onValue");
        this.cameraId = cameraId;
        // A function that accepts supertypes of String and Bitmap can also accept String and
        // Bitmap arguments, so narrowing to the field's exact type holds.
        this.onValue = (Function2<String, Bitmap, Unit>) onValue;
    }

    public final String getCameraId() {
        return cameraId;
    }

    public final Function2<String, Bitmap, Unit> getOnValue() {
        return onValue;
    }


}
