/*
 * Supplies a Kotlin zero-argument function whose invoke returns " Camera", leading space included;
 * EventTypeImage reads INSTANCE for tariff-complete events.
 */
package com.galsavik.jss.ui.events.event_adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TariffCompleteCameraLabel extends Lambda<String> implements Function0<String> {
    public static final TariffCompleteCameraLabel INSTANCE = new TariffCompleteCameraLabel();

    public TariffCompleteCameraLabel() {
        super(0);
    }

    @Override
    public final String invoke() {
        return " Camera";
    }
}
