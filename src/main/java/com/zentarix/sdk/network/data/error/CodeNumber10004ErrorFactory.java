/*
 * Function reference to the NotFoundError constructor, used as a three-argument function of HTTP
 * status, code and message; INSTANCE is the shared object.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class CodeNumber10004ErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final
    CodeNumber10004ErrorFactory INSTANCE
     = new CodeNumber10004ErrorFactory();

    public CodeNumber10004ErrorFactory() {
        // Arity 3 and a descriptor for the constructor taking int, String, String.
        super(3, NotFoundError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final NotFoundError invoke(int httpCode, String errorCode, String message) {
        // Null strings throw before construction.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new NotFoundError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Untyped entry point; arguments of the wrong type throw ClassCastException.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
