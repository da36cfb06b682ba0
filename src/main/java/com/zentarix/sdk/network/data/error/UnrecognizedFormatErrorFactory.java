/*
 * Exposes DeviceModelsError.UnrecognizedFormat's constructor as a shared Function3 that builds the
 * nested error from an HTTP status, an error code and a message.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class UnrecognizedFormatErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final UnrecognizedFormatErrorFactory INSTANCE =
     new UnrecognizedFormatErrorFactory();

    public UnrecognizedFormatErrorFactory() {
        // The target is the (int, String, String) constructor of the nested class
        // DeviceModelsError.UnrecognizedFormat.
        super(3, DeviceModelsError.UnrecognizedFormat.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final DeviceModelsError.UnrecognizedFormat invoke(int httpCode, String errorCode,
     String message) {
        // Both strings are null-checked before the object is created.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new DeviceModelsError.UnrecognizedFormat(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Arguments of the wrong type throw ClassCastException here.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
