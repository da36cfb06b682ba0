/*
 * Singleton Function3 wrapping TwoFaError.TwoFactorMethodNotSelected's constructor. The generic
 * invoke unboxes and casts, and the typed invoke null-checks and constructs.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class TwoFactorMethodNotSelectedErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final TwoFactorMethodNotSelectedErrorFactory INSTANCE =
     new TwoFactorMethodNotSelectedErrorFactory();

    public TwoFactorMethodNotSelectedErrorFactory() {
        super(3, TwoFaError.TwoFactorMethodNotSelected.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    /**
     * Returns a new TwoFactorMethodNotSelected per call; the factory keeps no per-call state, so
     * INSTANCE can be shared.
     */
    public final TwoFaError.TwoFactorMethodNotSelected invoke(int httpCode, String errorCode,
     String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new TwoFaError.TwoFactorMethodNotSelected(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // A Long status such as 403L is narrowed to the int 403; a null status throws on unboxing.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
