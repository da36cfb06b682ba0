/*
 * Response subtype whose JSON "result" field, mapped through Gson's SerializedName, carries a
 * String; the constructor and setter reject null through Kotlin's parameter check, so result stays
 * non-null when set through them.
 */
package com.galsavik.jss.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class GenerateQrCodeResponse extends Response {

    @SerializedName("result")
    private String result;

    public GenerateQrCodeResponse(String result) {
        Intrinsics.checkNotNullParameter(result, "result");
        this.result = result;
    }

    public final String getResult() {
        return result;
    }

    public final void setResult(String result) {
        Intrinsics.checkNotNullParameter(result, "<set-?>");
        this.result = result;
    }
}
