/*
 * A generic error for a vendor that is not found, with no overrides beyond forwarding and
 * null-checking its constructor arguments.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

public final class VendorNotFoundError extends GenericError {

    public VendorNotFoundError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        Intrinsics.checkNotNullParameter(codeName, "codeName");
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }
}
