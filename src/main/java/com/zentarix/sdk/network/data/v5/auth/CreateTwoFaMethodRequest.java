/*
 * Request body with a value and a type that Gson writes under the keys "value" and "type"; the
 * constructor rejects null for either.
 */
package com.zentarix.sdk.network.data.v5.auth;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CreateTwoFaMethodRequest {
    @SerializedName("value")
    private final String value;
    @SerializedName("type")
    private final String type;

    /**
     * Both parameters are Strings and the value comes first, so swapped arguments still compile.
     */
    public CreateTwoFaMethodRequest(String value, String type) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(type, "type");
        this.value = value;
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

    public final String getValue() {
        return this.value;
    }
}
