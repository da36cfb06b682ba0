package com.galsavik.jss.uitls;

import android.content.Context;
import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LivePreviewUpdaterKt {

    /**
     * Builds the full updater from a success-only one. It keeps the camera id and value callback,
     * and adds the error callback and context.
     */
    public static final LivePreviewUpdater onError(SuccessLivePreviewUpdater updater, Context context,
            Function2<? super String, ? super Exception, Unit> onError) {
        return new LivePreviewUpdater(updater.getCameraId(), updater.getOnValue(), onError, context);
    }

    /**
     * Keeps only the camera id from the base updater and attaches the value callback.
     */
    public static final SuccessLivePreviewUpdater onValue(BaseLivePreviewUpdater updater,
            Function2<? super String, ? super Bitmap, Unit> onValue) {
        return new SuccessLivePreviewUpdater(updater.getCameraId(), onValue);
    }
}
