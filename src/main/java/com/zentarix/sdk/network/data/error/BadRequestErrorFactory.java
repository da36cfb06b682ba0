/*
 * Builds the error for a bad request from HTTP status, code and message, choosing
 * WrongPhoneNumberOtpError or plain GenericError by the message text; INSTANCE is the shared
 * object.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class BadRequestErrorFactory extends Lambda implements Function3 {
    public static final BadRequestErrorFactory INSTANCE =
     new BadRequestErrorFactory();

    public BadRequestErrorFactory() {
        super(3);
    }

    // a bad request about an invalid mobile number gets its own error type
    public final GenericError invoke(int httpCode, String errorCode, String message) {
        // A null code or message throws here, before either error is built.
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        Intrinsics.checkNotNullParameter(message, "message");
        // The prefix match is case-sensitive, so "invalid mobile number: 12" yields a plain
        // GenericError.
        return StringsKt.startsWith(message, "Invalid mobile number:", false) ? new WrongPhoneNumberOtpError(httpCode, errorCode, message) : new GenericError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Untyped entry point; httpCode may be any Number, so 400L arrives as 400.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
