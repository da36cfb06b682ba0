/*
 * Supplies a Kotlin zero-argument function returning "Camera" with no leading space, unlike the
 * spaced variants; EventTypeImage reads INSTANCE for sensor-alert events.
 */
package com.galsavik.jss.ui.events.event_adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SensorAlertCameraLabel extends Lambda<String> implements Function0<String> {
    public static final SensorAlertCameraLabel INSTANCE = new SensorAlertCameraLabel();

    public SensorAlertCameraLabel() {
        super(0);
    }

    @Override
    public final String invoke() {
        return "Camera";
    }
}
