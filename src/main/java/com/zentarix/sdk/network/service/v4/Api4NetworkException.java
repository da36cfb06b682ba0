package com.zentarix.sdk.network.service.v4;

import com.zentarix.sdk.network.data.error.NetworkError;
import com.zentarix.sdk.network.data.error.NetworkErrorAdapterException;

import kotlin.jvm.internal.Intrinsics;

public final class Api4NetworkException extends NetworkErrorAdapterException {
    private final Api4Error error;

    public Api4NetworkException(Api4Error error) {
        Intrinsics.checkNotNullParameter(error, "error");
        this.error = error;
    }

    public final Api4Error getError() {
        return error;
    }

    @Override
    public NetworkError toNetworkError() {
        return NetworkError.Companion.fromBaseError(500, error);
    }
}
