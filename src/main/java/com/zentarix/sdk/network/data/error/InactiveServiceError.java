package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

/**
 * The service needed for the operation is not active for the camera.
 */
public final class InactiveServiceError extends GenericError {

    public InactiveServiceError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        Intrinsics.checkNotNullParameter(codeName, "codeName");
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }
}
