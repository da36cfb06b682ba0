/*
 * Function reference to the LimitExceededError constructor, the same type
 * GranteeLimitExceededErrorFactory builds, callable with HTTP status, code and message; INSTANCE
 * is shared.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class CodeNumber20003ErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final
    CodeNumber20003ErrorFactory INSTANCE
     = new CodeNumber20003ErrorFactory();

    public CodeNumber20003ErrorFactory() {
        // The descriptor names the int, String, String constructor.
        super(3, LimitExceededError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final LimitExceededError invoke(int httpCode, String errorCode, String message) {
        // Null code or message throws here.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new LimitExceededError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Untyped entry point; httpCode may be any Number, so 429L arrives as 429.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
