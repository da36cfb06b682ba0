/*
 * Holds the DeviceModelsError.UnsupportedDevice constructor as a Function3 singleton that creates
 * that nested error from an HTTP status, an error code and a message.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class UnsupportedDeviceErrorFactory
 extends FunctionReferenceImpl implements Function3 {
    public static final UnsupportedDeviceErrorFactory INSTANCE =
     new UnsupportedDeviceErrorFactory();

    public UnsupportedDeviceErrorFactory() {
        super(3, DeviceModelsError.UnsupportedDevice.class, "<init>",
         "<init>(ILjava/lang/String;Ljava/lang/String;)V", 0);
    }

    /**
     * Typed invoke: rejects a null code or message, then returns a new UnsupportedDevice carrying
     * all three values.
     */
    public final DeviceModelsError.UnsupportedDevice invoke(int httpCode, String errorCode,
     String message) {
        Intrinsics.checkNotNullParameter(errorCode, "p1");
        Intrinsics.checkNotNullParameter(message, "p2");
        return new DeviceModelsError.UnsupportedDevice(httpCode, errorCode, message);
    }

    @Override
    public Object invoke(Object httpCode, Object errorCode, Object message) {
        // Unboxes the status with intValue, so 422L gives 422, and casts the code and message to
        // String.
        return invoke(((Number) httpCode).intValue(), (String) errorCode, (String) message);
    }
}
