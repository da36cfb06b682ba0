package com.zentarix.sdk.network.data.error;

/**
 * An error response whose body is not JSON; the raw body is kept as the message.
 */
public final class JsonMalformedError extends GenericError {

    public JsonMalformedError(int httpCode, String body) {
        super(httpCode, "JSON_MALFORMED", body);
    }
}
