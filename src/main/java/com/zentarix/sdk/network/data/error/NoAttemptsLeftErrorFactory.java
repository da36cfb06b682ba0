/*
 * Exposes TwoFaError.NoAttemptsLeft's constructor as a shared three-argument function that creates
 * a new instance per call from an HTTP status, an error code and a message.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class NoAttemptsLeftErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final NoAttemptsLeftErrorFactory INSTANCE =
     new NoAttemptsLeftErrorFactory();

    public NoAttemptsLeftErrorFactory() {
        super(3, TwoFaError.NoAttemptsLeft.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final TwoFaError.NoAttemptsLeft invoke(int httpCode, String errorCode, String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new TwoFaError.NoAttemptsLeft(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Bridge used through the Function3 interface: it unboxes the status with intValue and
        // casts both strings, then delegates to the typed invoke and its null checks.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
