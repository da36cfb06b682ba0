/*
 * Exposes the NotFoundError constructor as a shared Function3 value, so callers holding generic
 * function objects can build that error from an HTTP status, an error code and a message.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class HttpCode404ErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final HttpCode404ErrorFactory INSTANCE =
     new HttpCode404ErrorFactory();

    public HttpCode404ErrorFactory() {
        super(3, NotFoundError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final NotFoundError invoke(int httpCode, String errorCode, String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new NotFoundError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Generic entry point: any Number is unboxed, so 404L becomes 404. A null status or a
        // non-String argument throws before the error is built.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
