/*
 * Provides the OtpLockedError constructor as a Function3 value, so the error can be created
 * through a generic function from an HTTP status, an error code and a message.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class OtpLockedErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final OtpLockedErrorFactory INSTANCE =
     new OtpLockedErrorFactory();

    public OtpLockedErrorFactory() {
        // Arity 3 matches the three constructor parameters named in the signature string.
        super(3, OtpLockedError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final OtpLockedError invoke(int httpCode, String errorCode, String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        // OtpLockedError checks both strings once more in its own constructor.
        return new OtpLockedError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
