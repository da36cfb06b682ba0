/*
 * Base response envelope that every typed response here extends, holding a success flag, a message
 * and a code; the subclasses add their own "result" payload.
 */
package com.galsavik.jss.model;

import kotlin.jvm.internal.Intrinsics;

public class Response extends AppBean {

    private boolean success;
    private String message;
    private String code;

    /**
     * A new instance starts as successful, with an empty message and an empty code.
     */
    public Response() {
        this.success = true;
        this.message = "";
        this.code = "";
    }

    public final String getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final boolean getSuccess() {
        return success;
    }

    /**
     * Unlike setMessage, there is no null check here, so code can become null.
     */
    public final void setCode(String code) {
        this.code = code;
    }

    public final void setMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
