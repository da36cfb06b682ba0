/*
 * An exception that wraps a TwoFactorAuthRequiredError and turns it into a
 * SecondAuthFactorRequired network error, so the challenge details travel on as an error object.
 */
package com.zentarix.sdk.network.data.error;

import com.zentarix.sdk.network.data.v5.auth.TwoFactorAuthRequiredError;

import kotlin.jvm.internal.Intrinsics;

public final class TwoFactorAuthRequiredException extends NetworkErrorAdapterException {
    private final TwoFactorAuthRequiredError error;

    public TwoFactorAuthRequiredException(TwoFactorAuthRequiredError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        this.error = error;
    }

    public final TwoFactorAuthRequiredError getError() {
        return error;
    }

    @Override
    public SecondAuthFactorRequired toNetworkError() {
        // The HTTP code is fixed at 200 here; message, challenge token, host and methods are
        // handed over from the wrapped error as they are.
        return new SecondAuthFactorRequired(
                this.error.getMessage(),
                200,
                this.error.getChallengeToken(),
                this.error.getApi5Host(),
                this.error.getMethods()
        );
    }
}
