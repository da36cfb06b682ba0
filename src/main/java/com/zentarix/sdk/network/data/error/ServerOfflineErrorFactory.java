/*
 * Wraps the ServerOfflineError constructor as a Function3 singleton, so the error can be built
 * through a generic three-argument function.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ServerOfflineErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final ServerOfflineErrorFactory INSTANCE =
     new ServerOfflineErrorFactory();

    public ServerOfflineErrorFactory() {
        super(3, ServerOfflineError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    /**
     * Typed path: the code and message must be non-null, then a new ServerOfflineError carries the
     * status, code and message unchanged.
     */
    public final ServerOfflineError invoke(int httpCode, String errorCode, String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new ServerOfflineError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // For example, a status of (Integer) 500 unboxes to the int 500.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
