/*
 * Supplies a Kotlin zero-argument function returning "Camera" with no leading space, unlike the
 * spaced variants; EventTypeImage reads INSTANCE for motion events.
 */
package com.galsavik.jss.ui.events.event_adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MotionCameraLabel extends Lambda<String> implements Function0<String> {
    public static final MotionCameraLabel INSTANCE = new MotionCameraLabel();

    public MotionCameraLabel() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "Camera";
    }
}
