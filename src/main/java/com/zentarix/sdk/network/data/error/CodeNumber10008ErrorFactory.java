/*
 * Function reference to the RecursiveGrantingError constructor, callable as a three-argument
 * function of HTTP status, code and message; INSTANCE is the shared object.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class CodeNumber10008ErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final
    CodeNumber10008ErrorFactory INSTANCE
     = new CodeNumber10008ErrorFactory();

    public CodeNumber10008ErrorFactory() {
        // Arity 3 matches the int, String, String constructor the descriptor names.
        super(3, RecursiveGrantingError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final RecursiveGrantingError invoke(int httpCode, String errorCode, String message) {
        // Throws on a null code or message, naming it p1 or p2.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new RecursiveGrantingError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Untyped entry point; a non-Number status or non-String text throws ClassCastException.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
