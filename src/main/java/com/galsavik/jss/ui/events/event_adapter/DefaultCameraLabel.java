/*
 * Supplies a Kotlin zero-argument function returning " Camera" with a leading space;
 * EventTypeImage reads INSTANCE on its path for unmatched event types.
 */
package com.galsavik.jss.ui.events.event_adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultCameraLabel extends Lambda<String> implements Function0<String> {
    public static final DefaultCameraLabel INSTANCE = new DefaultCameraLabel();

    public DefaultCameraLabel() {
        super(0);
    }

    @Override
    public final String invoke() {
        return " Camera";
    }
}
