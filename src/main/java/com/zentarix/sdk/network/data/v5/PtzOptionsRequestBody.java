package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PtzOptionsRequestBody {
    @SerializedName("options")
    private final PtzOptionsBody options;

    public PtzOptionsRequestBody() {
        this(null, null, 3, null);
    }

    public PtzOptionsRequestBody(String move, Integer rzoom) {
        this.options = new PtzOptionsBody(move, rzoom);
    }

    /**
     * Default-argument constructor: mask bit 1 drops move and bit 2 drops rzoom. The no-arg
     * constructor passes 3, so both end up null.
     */
    public PtzOptionsRequestBody(String move, Integer rzoom, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : move, (mask & 2) != 0 ? null : rzoom);
    }
}
