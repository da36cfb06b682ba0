/*
 * Holds the LimitExceededError constructor as a reusable Function3 through the shared INSTANCE.
 * Each invoke returns a new error object from the status, code and message.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class LimitExceededErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final LimitExceededErrorFactory INSTANCE =
     new LimitExceededErrorFactory();

    public LimitExceededErrorFactory() {
        super(3, LimitExceededError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final LimitExceededError invoke(int httpCode, String errorCode, String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new LimitExceededError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Works for any Number status; for example, an Integer 400 or a Long 400L both yield 400.
        // Casting non-String text throws ClassCastException.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
