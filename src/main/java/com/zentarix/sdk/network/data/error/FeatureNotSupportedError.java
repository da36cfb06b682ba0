/*
 * Typed GenericError for an unsupported device feature, built by the FEATURE_NOT_SUPPORTED entry
 * with status and texts unchanged.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

/**
 * The device does not support the requested feature.
 */
public final class FeatureNotSupportedError extends GenericError {

    public FeatureNotSupportedError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        // Both texts must be non-null, or this throws.
        Intrinsics.checkNotNullParameter(codeName, "codeName");
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }
}
