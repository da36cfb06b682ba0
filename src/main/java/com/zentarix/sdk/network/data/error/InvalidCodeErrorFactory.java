/*
 * Singleton Function3 that creates TwoFaError.InvalidCode from an HTTP status, an error code and a
 * message. The typed invoke checks both strings, and the generic invoke unboxes and casts first.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class InvalidCodeErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final InvalidCodeErrorFactory INSTANCE =
     new InvalidCodeErrorFactory();

    public InvalidCodeErrorFactory() {
        super(3, TwoFaError.InvalidCode.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final TwoFaError.InvalidCode invoke(int httpCode, String errorCode, String message) {
        // Both strings must be non-null; a null one throws before any error object exists.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new TwoFaError.InvalidCode(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
