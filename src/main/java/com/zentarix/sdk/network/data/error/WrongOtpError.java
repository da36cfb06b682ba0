/*
 * An OTP error subtype for a rejected code; it forwards HTTP code, code name and server message to
 * OtpError and reports fixed text.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

public final class WrongOtpError extends OtpError {

    public WrongOtpError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        Intrinsics.checkNotNullParameter(codeName, "codeName");
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }

    @Override
    public String getMessage() {
        // Fixed text; the server's originMessage is not shown.
        return "Otp is not valid";
    }

}
