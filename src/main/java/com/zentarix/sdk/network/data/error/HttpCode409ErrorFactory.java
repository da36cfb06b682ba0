/*
 * Exposes the AuthError constructor as a shared Function3 value that builds the error from an HTTP
 * status, an error code and a message.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class HttpCode409ErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final HttpCode409ErrorFactory INSTANCE =
     new HttpCode409ErrorFactory();

    public HttpCode409ErrorFactory() {
        super(3, AuthError.class, "<init>", "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final AuthError invoke(int httpCode, String code, String message) {
        // Only the code is checked for null here; the message is passed on as given.
        Intrinsics.checkNotNullParameter(code, "p1");
        return new AuthError(httpCode, code, message);
    }

    @Override
    public Object invoke(Object httpCode, Object code, Object message) {
        return invoke(((Number) httpCode).intValue(), (String) code, (String) message);
    }
}
