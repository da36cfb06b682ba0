/*
 * Supplies a Kotlin zero-argument function returning " Camera" with a leading space;
 * EventTypeImage reads the shared INSTANCE in its home-scene branch.
 */
package com.galsavik.jss.ui.events.event_adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeSceneCameraLabel extends Lambda<String> implements Function0<String> {
    public static final HomeSceneCameraLabel INSTANCE = new HomeSceneCameraLabel();

    public HomeSceneCameraLabel() {
        super(0);
    }

    @Override
    public final String invoke() {
        return " Camera";
    }
}
