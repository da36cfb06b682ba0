/*
 * Function reference to the EmptyIntervalError constructor, callable as a three-argument function
 * of HTTP status, code and message; INSTANCE is the shared object.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyIntervalErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final EmptyIntervalErrorFactory INSTANCE =
     new EmptyIntervalErrorFactory();

    public EmptyIntervalErrorFactory() {
        // Arity 3 and a descriptor for the constructor of int and two Strings.
        super(3, EmptyIntervalError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final EmptyIntervalError invoke(int httpCode, String errorCode, String message) {
        // Throws on a null code or message, naming it p1 or p2.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new EmptyIntervalError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Untyped entry point; a Long status such as 204L is narrowed to 204.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
