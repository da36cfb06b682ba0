package com.galsavik.jss.uitls;

import kotlin.jvm.internal.Intrinsics;

/**
 * The first step of building a LivePreviewUpdater: only the camera id is known.
 */
public final class BaseLivePreviewUpdater {

    private final String cameraId;

    public BaseLivePreviewUpdater(String cameraId) {
        Intrinsics.checkNotNullParameter(cameraId, "cameraId");
        this.cameraId = cameraId;
    }

    public final String getCameraId() {
        return cameraId;
    }
}
