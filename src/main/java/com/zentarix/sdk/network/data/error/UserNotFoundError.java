/*
 * A generic error for a missing user; it forwards HTTP code, code name and server message to
 * GenericError and reports a fixed message.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

public final class UserNotFoundError extends GenericError {

    public UserNotFoundError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        Intrinsics.checkNotNullParameter(codeName, "codeName");
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }

    @Override
    public String getMessage() {
        // Fixed text, whatever the server's originMessage says.
        return "User not found";
    }

}
