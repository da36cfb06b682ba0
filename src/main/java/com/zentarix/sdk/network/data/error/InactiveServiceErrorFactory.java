/*
 * Wraps the InactiveServiceError constructor in a singleton Function3, so generic mapping code can
 * create that error from a status, a code and a message.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class InactiveServiceErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final InactiveServiceErrorFactory INSTANCE =
     new InactiveServiceErrorFactory();

    public InactiveServiceErrorFactory() {
        // Records arity 3 and the constructor's owner, name and JVM signature, which together
        // identify the referenced constructor.
        super(3, InactiveServiceError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final InactiveServiceError invoke(int httpCode, String errorCode, String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new InactiveServiceError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Boxed arguments are unboxed and cast before the call is delegated.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
