/*
 * Exposes the TwoFaError.TooFrequentCodeRequest constructor as a singleton Function3 that turns an
 * HTTP status, an error code and a message into that nested error type.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class TooFrequentErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final TooFrequentErrorFactory INSTANCE =
     new TooFrequentErrorFactory();

    public TooFrequentErrorFactory() {
        super(3, TwoFaError.TooFrequentCodeRequest.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    /**
     * Each call yields a new TooFrequentCodeRequest after both strings are checked for null.
     */
    public final TwoFaError.TooFrequentCodeRequest invoke(int httpCode, String errorCode,
     String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new TwoFaError.TooFrequentCodeRequest(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Casting a non-String code throws ClassCastException before the null checks run.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
