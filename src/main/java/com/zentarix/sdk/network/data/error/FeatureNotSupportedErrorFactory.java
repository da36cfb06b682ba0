/*
 * Function reference to the FeatureNotSupportedError constructor, callable as a three-argument
 * function of HTTP status, code and message; INSTANCE is the shared object.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class FeatureNotSupportedErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final FeatureNotSupportedErrorFactory INSTANCE =
     new FeatureNotSupportedErrorFactory();

    public FeatureNotSupportedErrorFactory() {
        // The descriptor selects the constructor taking an int and two Strings.
        super(3, FeatureNotSupportedError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final FeatureNotSupportedError invoke(int httpCode, String errorCode, String message) {
        // A null code or message throws before the error is built.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new FeatureNotSupportedError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Untyped entry point; httpCode may be any Number, and a non-String code or message throws
        // ClassCastException.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
