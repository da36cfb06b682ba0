/*
 * A generic error for granting access to oneself; it forwards HTTP code, code name and server
 * message to GenericError and reports a fixed message.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

public final class RecursiveGrantingError extends GenericError {

    public RecursiveGrantingError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        Intrinsics.checkNotNullParameter(codeName, "codeName");
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }

    @Override
    public String getMessage() {
        // Fixed text; the server's originMessage is not shown here.
        return "Can't grant access to yourself";
    }
}
