/*
 * Function reference to the ChallengeNotFoundError constructor, callable as a three-argument
 * function of HTTP status, code and message; INSTANCE is the shared object.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ChallengeNotFoundErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final ChallengeNotFoundErrorFactory INSTANCE =
     new ChallengeNotFoundErrorFactory();

    public ChallengeNotFoundErrorFactory() {
        super(3, TwoFaError.ChallengeNotFoundError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final TwoFaError.ChallengeNotFoundError invoke(int httpCode, String errorCode,
     String message) {
        // A null code or message throws here, reported under the names p1 or p2.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new TwoFaError.ChallengeNotFoundError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Untyped entry point; a Long status such as 404L is narrowed to 404 through Number.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
