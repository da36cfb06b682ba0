/*
 * Wraps a GenericError subtype, passing status, code name and message unchanged.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

/**
 * The schedule sent is not well formed.
 */
public final class MalformedScheduleError extends GenericError {

    public MalformedScheduleError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        // Null checks follow the super call, so GenericError receives any null first.
        Intrinsics.checkNotNullParameter(codeName, "codeName");
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }
}
