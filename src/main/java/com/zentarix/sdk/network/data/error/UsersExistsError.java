/*
 * A generic error for a user that already exists with the given credentials; it forwards HTTP
 * code, code name and server message and reports fixed text.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

public final class UsersExistsError extends GenericError {

    public UsersExistsError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        Intrinsics.checkNotNullParameter(codeName, "codeName");
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }

    @Override
    public String getMessage() {
        // Fixed text; codeName and originMessage do not change it.
        return "Zentarix user whith such credentials already exist";
    }

}
