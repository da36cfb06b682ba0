/*
 * Supplies a Kotlin zero-argument function whose invoke returns the fixed text " Camera", leading
 * space included; EventTypeImage reads INSTANCE in its area-invasion branch.
 */
package com.galsavik.jss.ui.events.event_adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AreaInvasionCameraLabel extends Lambda<String> implements Function0<String> {
    public static final AreaInvasionCameraLabel INSTANCE = new AreaInvasionCameraLabel();

    public AreaInvasionCameraLabel() {
        super(0);
    }

    @Override
    public final String invoke() {
        return " Camera";
    }
}
