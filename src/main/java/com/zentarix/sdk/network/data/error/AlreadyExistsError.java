/*
 * Typed GenericError for a record that already exists, built by the v4 code 10005 entry.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

/**
 * The record to create already exists (HTTP 409).
 */
public class AlreadyExistsError extends GenericError {

    public AlreadyExistsError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        // A null code name or message throws here, after super has stored them.
        Intrinsics.checkNotNullParameter(codeName, "codeName");
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }
}
