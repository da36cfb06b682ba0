/*
 * Function reference to the AccessDeniedError constructor, callable as a three-argument function
 * of HTTP status, code and message; INSTANCE is the shared object.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class HttpCode403ErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final HttpCode403ErrorFactory INSTANCE =
     new HttpCode403ErrorFactory();

    public HttpCode403ErrorFactory() {
        // The descriptor names the int, String, String constructor.
        super(3, AccessDeniedError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final AccessDeniedError invoke(int httpCode, String errorCode, String message) {
        // Rejects null strings; AccessDeniedError checks them again.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new AccessDeniedError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Untyped entry point; a Long 403L arrives as 403 through Number.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
