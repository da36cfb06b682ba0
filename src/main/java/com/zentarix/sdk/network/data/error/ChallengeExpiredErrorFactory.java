/*
 * Function reference to the ChallengeExpiredError constructor, callable as a three-argument
 * function of HTTP status, code and message; INSTANCE is the shared object.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ChallengeExpiredErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final ChallengeExpiredErrorFactory INSTANCE =
     new ChallengeExpiredErrorFactory();

    public ChallengeExpiredErrorFactory() {
        // The descriptor names the constructor taking an int and two Strings.
        super(3, TwoFaError.ChallengeExpiredError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final TwoFaError.ChallengeExpiredError invoke(int httpCode, String errorCode,
     String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new TwoFaError.ChallengeExpiredError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Untyped entry point; httpCode may be any Number, and an argument of the wrong type
        // throws ClassCastException.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
