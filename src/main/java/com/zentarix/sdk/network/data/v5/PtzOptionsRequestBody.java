package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PtzOptionsRequestBody {
    @SerializedName("options")
    private final PtzOptionsBody options;

    public PtzOptionsRequestBody() {
        this(null, null, 3, null);
    }

    public PtzOptionsRequestBody(String str, Integer num) {
        this.options = new PtzOptionsBody(str, num);
    }

    /**
     * Default-argument constructor: mask bit 1 drops str and bit 2 drops num. The no-arg
     * constructor passes 3, so both end up null.
     */
    public PtzOptionsRequestBody(String str, Integer num, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : str, (mask & 2) != 0 ? null : num);
    }
}
