/*
 * Holds the ProviderOtpError constructor as a Function3 singleton, building that error from an
 * HTTP status, an error code and a message on each call.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ProviderErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final ProviderErrorFactory INSTANCE =
     new ProviderErrorFactory();

    public ProviderErrorFactory() {
        super(3, ProviderOtpError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final ProviderOtpError invoke(int httpCode, String errorCode, String message) {
        // The null checks run before construction, so a null code or message throws and no error
        // object is made.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new ProviderOtpError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
