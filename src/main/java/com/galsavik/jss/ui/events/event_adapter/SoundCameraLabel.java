/*
 * Supplies a Kotlin zero-argument function returning "Camera" without a leading space;
 * EventTypeImage reads the shared INSTANCE for sound events.
 */
package com.galsavik.jss.ui.events.event_adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SoundCameraLabel extends Lambda<String> implements Function0<String> {
    public static final SoundCameraLabel INSTANCE = new SoundCameraLabel();

    public SoundCameraLabel() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "Camera";
    }
}
