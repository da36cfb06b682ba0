/*
 * Exposes the RecordQuotaExhausted constructor as a shared Function3 that builds that error object
 * from an HTTP status, an error code and a message.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class RecordQuotaExhaustedErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final RecordQuotaExhaustedErrorFactory INSTANCE =
     new RecordQuotaExhaustedErrorFactory();

    public RecordQuotaExhaustedErrorFactory() {
        super(3, RecordQuotaExhausted.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    /**
     * Returns a RecordQuotaExhausted, built after both strings pass the null checks below.
     */
    public final RecordQuotaExhausted invoke(int httpCode, String errorCode, String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new RecordQuotaExhausted(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // The boxed status is read with intValue, so any Number subtype is accepted.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
