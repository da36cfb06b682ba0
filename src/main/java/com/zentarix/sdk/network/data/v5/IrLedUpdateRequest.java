/*
 * Plugin update for ir_led whose only option is state, taken from the IrLed value and sent as
 * POST.
 */
package com.zentarix.sdk.network.data.v5;

import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class IrLedUpdateRequest extends PluginUpdateRequest {
    public IrLedUpdateRequest(IrLed irLed) {
        super("ir_led", MapsKt.mapOf(new Pair<>("state", irLed.getValue())));
        Intrinsics.checkNotNullParameter(irLed, "irLed");
    }
}
