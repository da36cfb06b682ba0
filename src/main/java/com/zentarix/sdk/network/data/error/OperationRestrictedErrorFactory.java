/*
 * Singleton Function3 wrapping the OperationRestrictedError constructor. Its typed invoke
 * null-checks the code and message, and the generic invoke converts boxed arguments and forwards
 * them.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class OperationRestrictedErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final OperationRestrictedErrorFactory INSTANCE =
     new OperationRestrictedErrorFactory();

    public OperationRestrictedErrorFactory() {
        super(3, OperationRestrictedError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    /**
     * Returns a fresh OperationRestrictedError each time; that constructor null-checks codeName
     * and originMessage again.
     */
    public final OperationRestrictedError invoke(int httpCode, String errorCode, String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new OperationRestrictedError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // A Short or Long status is narrowed with intValue.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
