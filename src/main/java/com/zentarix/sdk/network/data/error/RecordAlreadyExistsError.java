/*
 * A generic error for a record that already exists; it forwards HTTP code, code name and server
 * message to GenericError and reports a fixed message.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

public final class RecordAlreadyExistsError extends GenericError {

    public RecordAlreadyExistsError(int httpCode, String codeName, String originMessage) {
        super(httpCode, codeName, originMessage);
        Intrinsics.checkNotNullParameter(codeName, "codeName");
        Intrinsics.checkNotNullParameter(originMessage, "originMessage");
    }

    @Override
    public String getMessage() {
        // The text ignores originMessage and codeName, so callers needing the server's detail must
        // read it through the parent.
        return "Record already exists";
    }

}
