/*
 * Function reference to the OperationRestrictedError constructor, callable as a three-argument
 * function of HTTP status, code and message; INSTANCE is the shared object.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class CodeNumber20001ErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final
    CodeNumber20001ErrorFactory INSTANCE
     = new CodeNumber20001ErrorFactory();

    public CodeNumber20001ErrorFactory() {
        // Arity 3 and the descriptor of the int, String, String constructor.
        super(3, OperationRestrictedError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final OperationRestrictedError invoke(int httpCode, String errorCode, String message) {
        // A null code or message throws before construction.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new OperationRestrictedError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Untyped entry point; wrong argument types throw ClassCastException, and a null status
        // throws when unboxed.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
