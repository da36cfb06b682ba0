package com.galsavik.sso.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Error body of the SSO service: a list of errors, of which Util reads the first.
 */
public class ErrorModel {
    @SerializedName("errors")
    private List<Error> errors;

    public List<Error> getErrors() {
        return errors;
    }

    public void setErrors(List<Error> errors) {
        this.errors = errors;
    }
}
