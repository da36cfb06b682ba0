/*
 * A Gson model of one error: code, message and details are filled from the JSON keys of the same
 * names, and the setters let code build one by hand.
 */
package com.galsavik.sso.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of ErrorModel.errors.
 */
public class Error {
    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    @SerializedName("details")
    private Details details;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Details getDetails() {
        return details;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDetails(Details details) {
        this.details = details;
    }
}
