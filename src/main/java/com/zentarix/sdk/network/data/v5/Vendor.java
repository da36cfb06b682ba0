/*
 * Abstract base exposing a vendor id and name; subclasses build it through the public marker
 * constructor.
 */
package com.zentarix.sdk.network.data.v5;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Vendor {
    private Vendor() {
    }

    public Vendor(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public abstract String getId();

    public abstract String getName();
}
