/*
 * Acts as a three-argument function that builds a UsersExistsError from an HTTP status code, an
 * error code and a message; INSTANCE can go wherever a Function3 is expected.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class UserExistsErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final UserExistsErrorFactory INSTANCE =
     new UserExistsErrorFactory();

    public UserExistsErrorFactory() {
        super(3, UsersExistsError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final UsersExistsError invoke(int httpCode, String errorCode, String message) {
        // A null error code or message throws here, before any error is built.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new UsersExistsError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Unboxes any Number to int and casts both strings, so any other argument type throws
        // ClassCastException.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
