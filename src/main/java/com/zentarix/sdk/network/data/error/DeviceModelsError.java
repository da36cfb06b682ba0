package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

/**
 * Errors of device model recognition.
 */
public abstract class DeviceModelsError extends GenericError {

    private DeviceModelsError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
    }

    /**
     * The text given is not in a format the server can recognise.
     */
    public static final class UnrecognizedFormat extends DeviceModelsError {
        public UnrecognizedFormat(int httpCode, String codeName, String originMessage) {
            super(httpCode, codeName, originMessage);
            Intrinsics.checkNotNullParameter(codeName, "codeName");
            Intrinsics.checkNotNullParameter(originMessage, "originMessage");
        }
    }

    /**
     * The device was recognised but is not supported.
     */
    public static final class UnsupportedDevice extends DeviceModelsError {
        public UnsupportedDevice(int httpCode, String codeName, String originMessage) {
            super(httpCode, codeName, originMessage);
            Intrinsics.checkNotNullParameter(codeName, "codeName");
            Intrinsics.checkNotNullParameter(originMessage, "originMessage");
        }
    }
}
