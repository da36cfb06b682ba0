package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

/**
 * The requested record does not exist (HTTP 404 or a not-found code).
 */
public class NotFoundError extends GenericError {

    public NotFoundError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        Intrinsics.checkNotNullParameter(codeName, "codeName");
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }
}
