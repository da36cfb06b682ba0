package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

/**
 * A call that failed with an exception before any response: no connection, a timeout, a parse
 * failure.
 */
public final class ExceptionError extends GenericError {
    private final Throwable exception;

    public ExceptionError(Throwable exception, String message) {
        super(-1, "EXCEPTION", message);
        Intrinsics.checkNotNullParameter(exception, "exception");
        this.exception = exception;
        initCause(exception);
    }

    public ExceptionError(Throwable exception) {
        this(exception, String.valueOf(exception.getMessage()));
    }

    public final Throwable getException() {
        return exception;
    }
}
