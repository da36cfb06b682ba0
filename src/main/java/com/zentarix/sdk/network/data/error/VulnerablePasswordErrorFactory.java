/*
 * Acts as a three-argument function that builds a PasswordVulnerabilityError from an HTTP status
 * code, an error code and a message; INSTANCE can go wherever a Function3 is expected.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class VulnerablePasswordErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final VulnerablePasswordErrorFactory INSTANCE =
     new VulnerablePasswordErrorFactory();

    public VulnerablePasswordErrorFactory() {
        // The function refers to the PasswordVulnerabilityError constructor, not to a type named
        // after this class.
        super(3, PasswordVulnerabilityError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final PasswordVulnerabilityError invoke(int httpCode, String errorCode,
     String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new PasswordVulnerabilityError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Unboxes any Number to int and casts both strings; any other type throws
        // ClassCastException.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
