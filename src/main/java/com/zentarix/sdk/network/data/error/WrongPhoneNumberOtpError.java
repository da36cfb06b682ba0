/*
 * An OTP error subtype for an invalid phone number; it forwards HTTP code, code name and server
 * message to OtpError and reports fixed text.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

public final class WrongPhoneNumberOtpError extends OtpError {

    public WrongPhoneNumberOtpError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        Intrinsics.checkNotNullParameter(codeName, "codeName");
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }

    @Override
    public String getMessage() {
        // Fixed text regardless of the arguments the instance was built with.
        return "Invalid phone number";
    }

}
