/*
 * Provides the SignUpRequiredOtpError constructor as a shared Function3 that creates that error
 * from an HTTP status, an error code and a message.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SignUpRequiredErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final SignUpRequiredErrorFactory INSTANCE =
     new SignUpRequiredErrorFactory();

    public SignUpRequiredErrorFactory() {
        // SignUpRequiredNoUnderscoreErrorFactory targets this same constructor, so both factories
        // produce the same error type.
        super(3, SignUpRequiredOtpError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final SignUpRequiredOtpError invoke(int httpCode, String errorCode, String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new SignUpRequiredOtpError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Generic bridge: unboxes the status with intValue, casts the strings, then calls the
        // typed invoke.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
