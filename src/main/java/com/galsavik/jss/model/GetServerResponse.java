/*
 * Response subtype whose JSON "result" field, mapped through Gson's SerializedName, holds an SDK
 * Server object; the constructor and setter reject null through Kotlin's parameter check, so
 * result is non-null whenever set through them.
 */
package com.galsavik.jss.model;

import com.google.gson.annotations.SerializedName;
import com.zentarix.sdk.network.data.v5.Server;

import kotlin.jvm.internal.Intrinsics;

public final class GetServerResponse extends Response {

    @SerializedName("result")
    private Server result;

    public GetServerResponse(Server result) {
        Intrinsics.checkNotNullParameter(result, "result");
        this.result = result;
    }

    public final Server getResult() {
        return result;
    }

    public final void setResult(Server result) {
        Intrinsics.checkNotNullParameter(result, "<set-?>");
        this.result = result;
    }
}
