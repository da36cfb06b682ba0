package com.galsavik.sso.model;

/**
 * Error handed to OnJioResponseHandler.onRequestFailed: a code, a message and, when the server
 * sent them, the details of the first error.
 */
public class ErrorEntity {
    private final String code;
    private final String message;
    private final Details details;

    public ErrorEntity(String code, String message, Details details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Details getDetails() {
        return details;
    }
}
