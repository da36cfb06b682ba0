/*
 * Response subtype whose JSON "result" field, mapped through Gson's SerializedName, holds an
 * AttachmentToken; the constructor and setter both reject null through Kotlin's parameter check,
 * so result is non-null whenever it is set through them.
 */
package com.galsavik.jss.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CreateServerResponse extends Response {

    @SerializedName("result")
    private AttachmentToken result;

    public CreateServerResponse(AttachmentToken result) {
        Intrinsics.checkNotNullParameter(result, "result");
        this.result = result;
    }

    public final AttachmentToken getResult() {
        return result;
    }

    public final void setResult(AttachmentToken result) {
        Intrinsics.checkNotNullParameter(result, "<set-?>");
        this.result = result;
    }
}
