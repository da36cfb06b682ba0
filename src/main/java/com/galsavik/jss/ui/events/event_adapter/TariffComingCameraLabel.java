/*
 * Supplies a Kotlin zero-argument function whose invoke returns " Camera", leading space included;
 * EventTypeImage reads INSTANCE for tariff-coming events.
 */
package com.galsavik.jss.ui.events.event_adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TariffComingCameraLabel extends Lambda<String> implements Function0<String> {
    public static final TariffComingCameraLabel INSTANCE = new TariffComingCameraLabel();

    public TariffComingCameraLabel() {
        super(0);
    }

    @Override
    public final String invoke() {
        return " Camera";
    }
}
