/*
 * Supplies a Kotlin zero-argument function returning " Camera" with a leading space;
 * EventTypeImage reads the shared INSTANCE for loitering events.
 */
package com.galsavik.jss.ui.events.event_adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoiteringCameraLabel extends Lambda<String> implements Function0<String> {
    public static final LoiteringCameraLabel INSTANCE = new LoiteringCameraLabel();

    public LoiteringCameraLabel() {
        super(0);
    }

    @Override
    public final String invoke() {
        return " Camera";
    }
}
