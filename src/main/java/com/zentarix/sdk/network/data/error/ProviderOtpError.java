/*
 * An OTP error subtype that passes the HTTP code, code name and server message to OtpError but
 * reports one fixed message.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

public final class ProviderOtpError extends OtpError {

    public ProviderOtpError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        // Java makes super run first, so the parent receives the arguments before a null code name
        // or message is rejected here.
        Intrinsics.checkNotNullParameter(codeName, "codeName");
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }

    @Override
    public String getMessage() {
        // originMessage plays no part in this text, so every instance reports the same message
        // whatever the server sent.
        return "Something is wrong with otp";
    }

}
