/*
 * Acts as a three-argument function that builds a VendorNotFoundError from an HTTP status code, an
 * error code and a message; INSTANCE can go wherever a Function3 is expected.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class VendorNotFoundErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final VendorNotFoundErrorFactory INSTANCE =
     new VendorNotFoundErrorFactory();

    public VendorNotFoundErrorFactory() {
        // Arity 3 and this JVM signature describe the function as a reference to the
        // VendorNotFoundError constructor.
        super(3, VendorNotFoundError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final VendorNotFoundError invoke(int httpCode, String errorCode, String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new VendorNotFoundError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Unboxes any Number to int and casts both strings; any other type throws
        // ClassCastException.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
