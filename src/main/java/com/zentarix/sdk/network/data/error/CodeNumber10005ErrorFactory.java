/*
 * Function reference to the AlreadyExistsError constructor, used as a three-argument function of
 * HTTP status, code and message; INSTANCE is the shared object.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class CodeNumber10005ErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final
    CodeNumber10005ErrorFactory INSTANCE
     = new CodeNumber10005ErrorFactory();

    public CodeNumber10005ErrorFactory() {
        // The descriptor is the constructor of an int and two Strings.
        super(3, AlreadyExistsError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final AlreadyExistsError invoke(int httpCode, String errorCode, String message) {
        // A null code or message throws before the error is built.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new AlreadyExistsError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Untyped entry point; httpCode goes through Number, so 409L arrives as 409.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
