/*
 * Typed GenericError for an empty schedule interval, built only by the EMPTY_INTERVAL entry.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

/**
 * A schedule interval has no length.
 */
public final class EmptyIntervalError extends GenericError {

    public EmptyIntervalError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        // Null texts throw here, after super has stored them.
        Intrinsics.checkNotNullParameter(codeName, "codeName");
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }
}
