/*
 * Holds the constructor of TwoFaError.TwoFactorNotFound as a shared Function3, so a generic
 * three-argument call builds that nested error from a status, a code and a message.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class TwoFactorMethodNotFoundErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final TwoFactorMethodNotFoundErrorFactory INSTANCE =
     new TwoFactorMethodNotFoundErrorFactory();

    public TwoFactorMethodNotFoundErrorFactory() {
        // Arity 3 equals the number of parameters in the signature string.
        super(3, TwoFaError.TwoFactorNotFound.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final TwoFaError.TwoFactorNotFound invoke(int httpCode, String errorCode,
     String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new TwoFaError.TwoFactorNotFound(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // The generic path unboxes the status and casts both strings before calling the typed,
        // null-checked invoke.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
