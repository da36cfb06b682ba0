/*
 * Wraps the WrongOtpError constructor in a singleton Function3. The generic invoke unboxes the
 * status and casts the strings, then the typed invoke checks them and builds the error.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class OtpMismatchErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final OtpMismatchErrorFactory INSTANCE =
     new OtpMismatchErrorFactory();

    public OtpMismatchErrorFactory() {
        super(3, WrongOtpError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    /**
     * Each call creates a new WrongOtpError; nothing is cached between calls.
     */
    public final WrongOtpError invoke(int httpCode, String errorCode, String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new WrongOtpError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // A null status throws on unboxing.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
