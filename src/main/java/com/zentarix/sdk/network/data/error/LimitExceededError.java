/*
 * Typed GenericError for a reached account quota, shared by the LIMIT_EXCEEDED,
 * GRANTEE_LIMIT_EXCEEDED and v4 code 20003 entries.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

/**
 * A quota of the account was reached.
 */
public final class LimitExceededError extends GenericError {

    public LimitExceededError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        // A null code name or message throws here.
        Intrinsics.checkNotNullParameter(codeName, "codeName");
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }
}
