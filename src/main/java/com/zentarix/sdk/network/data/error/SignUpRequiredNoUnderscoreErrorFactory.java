/*
 * Second Function3 singleton for the SignUpRequiredOtpError constructor. It is separate from
 * SignUpRequiredErrorFactory but builds the same error type from a status, a code and a message.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SignUpRequiredNoUnderscoreErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final SignUpRequiredNoUnderscoreErrorFactory INSTANCE =
     new SignUpRequiredNoUnderscoreErrorFactory();

    public SignUpRequiredNoUnderscoreErrorFactory() {
        // Uses the same owner, name and signature as SignUpRequiredErrorFactory's reference.
        super(3, SignUpRequiredOtpError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final SignUpRequiredOtpError invoke(int httpCode, String errorCode, String message) {
        // A null code or message throws before the error is created.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new SignUpRequiredOtpError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Any Number status works through intValue.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
