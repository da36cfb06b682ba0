package com.zentarix.sdk.network.data.error;

/**
 * Delivered when a call is canceled before it completes.
 */
public final class CallCanceledError extends GenericError {

    public CallCanceledError() {
        super(-1, "CALL_CANCELED", "Call canceled");
    }
}
