/*
 * Builds RecursiveGrantingError through a singleton Function3. The generic invoke converts boxed
 * arguments, and the typed invoke checks the two strings before calling the constructor.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SameAccountErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final SameAccountErrorFactory INSTANCE =
     new SameAccountErrorFactory();

    public SameAccountErrorFactory() {
        // The reference targets RecursiveGrantingError's (int, String, String) constructor, so
        // invoke returns that type.
        super(3, RecursiveGrantingError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final RecursiveGrantingError invoke(int httpCode, String errorCode, String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        // Creates a new error on each call; the factory keeps no state of its own.
        return new RecursiveGrantingError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
