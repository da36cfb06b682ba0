/*
 * Lets generic code build a MalformedScheduleError through a Function3 singleton, passing the
 * status, code and message in that order to the error's constructor.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class MalformedScheduleErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final MalformedScheduleErrorFactory INSTANCE =
     new MalformedScheduleErrorFactory();

    public MalformedScheduleErrorFactory() {
        // The signature string names an (int, String, String) constructor returning void, which
        // matches MalformedScheduleError's constructor.
        super(3, MalformedScheduleError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final MalformedScheduleError invoke(int httpCode, String errorCode, String message) {
        // A null code or message is rejected here.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new MalformedScheduleError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
