/*
 * Function reference to the InactiveServiceError constructor, callable as a three-argument
 * function of HTTP status, code and message; INSTANCE is the shared object.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class CodeNumber10020ErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final
    CodeNumber10020ErrorFactory INSTANCE
     = new CodeNumber10020ErrorFactory();

    public CodeNumber10020ErrorFactory() {
        // The descriptor selects the constructor taking an int and two Strings.
        super(3, InactiveServiceError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final InactiveServiceError invoke(int httpCode, String errorCode, String message) {
        // Null code or message throws here rather than inside the error.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new InactiveServiceError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Untyped entry point; httpCode may be any Number, narrowed with intValue.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
