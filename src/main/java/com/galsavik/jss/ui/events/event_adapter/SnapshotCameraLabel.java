/*
 * Supplies a Kotlin zero-argument function returning "Camera" without a leading space, unlike the
 * spaced variants; EventTypeImage reads INSTANCE for snapshot events.
 */
package com.galsavik.jss.ui.events.event_adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SnapshotCameraLabel extends Lambda<String> implements Function0<String> {
    public static final SnapshotCameraLabel INSTANCE = new SnapshotCameraLabel();

    public SnapshotCameraLabel() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "Camera";
    }
}
