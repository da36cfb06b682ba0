package com.zentarix.sdk.network.data.v5;

import h.e.c.a;

import k.Pair;
import k.r.c.Intrinsics;

public final class IrLedUpdateRequest extends PluginUpdateRequest {
    public IrLedUpdateRequest(IrLed irLed) {
        // irLed.getValue() runs before the null check, so a null irLed fails there first.
        super("ir_led", a.c0(new Pair<>("state", irLed.getValue())));
        Intrinsics.checkNotNullParameter(irLed, "irLed");
    }
}
