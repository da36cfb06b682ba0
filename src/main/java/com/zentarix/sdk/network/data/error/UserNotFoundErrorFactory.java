/*
 * Acts as a three-argument function that builds a UserNotFoundError from an HTTP status code, an
 * error code and a message; INSTANCE can go wherever a Function3 is expected.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class UserNotFoundErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final UserNotFoundErrorFactory INSTANCE =
     new UserNotFoundErrorFactory();

    public UserNotFoundErrorFactory() {
        super(3, UserNotFoundError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final UserNotFoundError invoke(int httpCode, String errorCode, String message) {
        // A null error code or message throws here, before any error is built.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new UserNotFoundError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Unboxes any Number to int, so 404L gives 404; a non-String code or message throws
        // ClassCastException.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
