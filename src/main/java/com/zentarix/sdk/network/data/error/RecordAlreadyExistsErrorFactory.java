/*
 * Turns the RecordAlreadyExistsError constructor into a Function3 value with a shared INSTANCE.
 * Callers pass a status, a code and a message and receive a new error.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class RecordAlreadyExistsErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final RecordAlreadyExistsErrorFactory INSTANCE =
     new RecordAlreadyExistsErrorFactory();

    public RecordAlreadyExistsErrorFactory() {
        // The owner class and JVM signature identify the constructor. They are descriptive data
        // for the function reference, and passing them does not call the constructor.
        super(3, RecordAlreadyExistsError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final RecordAlreadyExistsError invoke(int httpCode, String errorCode,
     String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new RecordAlreadyExistsError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // The casts fail fast on wrong argument types.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
