/*
 * An error for calling a service before it is initialised, built from the caller's name alone.
 */
package com.zentarix.sdk.network.data.error;

import kotlin.jvm.internal.Intrinsics;

public final class UninitialisedServiceError extends GenericError {
    private final String caller;

    public UninitialisedServiceError(String caller) {
        // Code -1000 and the code name are fixed, so only caller varies between instances.
        super(-1000, "UNINITIALISED_SERVICE_ERROR", "UNINITIALISED_SERVICE_ERROR");
        Intrinsics.checkNotNullParameter(caller, "caller");
        this.caller = caller;
    }

    public final String getCaller() {
        return caller;
    }

    @Override
    public String getMessage() {
        // The caller's name is appended as given.
        return "Tried to to make call on not initialised service, caller: " + caller;
    }
}
