/*
 * Non-final base extended by OTP errors such as OtpLockedError, forwarding all three fields to
 * GenericError.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base of the errors of a one-time-password request.
 */
public class OtpError extends GenericError {

    public OtpError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        // Checks follow super, so nulls reach GenericError first.
        Intrinsics.checkNotNullParameter(codeName, "codeName");
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }
}
