/*
 * An OTP error subtype that forwards HTTP code, code name and server message to OtpError and
 * reports a fixed user-not-found message.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

public final class SignUpRequiredOtpError extends OtpError {
    public SignUpRequiredOtpError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        Intrinsics.checkNotNullParameter(codeName, "codeName");
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }

    @Override
    public String getMessage() {
        // Fixed text; originMessage and codeName do not affect it.
        return "User doesn't exists.";
    }
}
