/*
 * Function reference to the DeviceNotAllowedError constructor, callable as a three-argument
 * function of HTTP status, code and message; INSTANCE is the shared object.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceNotAllowedErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final DeviceNotAllowedErrorFactory INSTANCE =
     new DeviceNotAllowedErrorFactory();

    public DeviceNotAllowedErrorFactory() {
        super(3, DeviceNotAllowedError.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    public final DeviceNotAllowedError invoke(int httpCode, String errorCode, String message) {
        // Rejects a null code or message here; the DeviceNotAllowedError constructor checks both
        // again.
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new DeviceNotAllowedError(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Untyped entry point; httpCode goes through Number, and a wrong type throws
        // ClassCastException.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
