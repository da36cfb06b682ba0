/*
 * An error that carries what a caller needs to continue a login with a second factor: a challenge
 * token, a host string and the list of offered auth methods. It is built from the HTTP code and a
 * message, and exposes the three extra values through getters.
 */
package com.zentarix.sdk.network.data.error;

import com.zentarix.sdk.network.data.v5.auth.AuthMethod;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SecondAuthFactorRequired extends GenericError {
    private final String challengeToken;
    private final String api5Host;
    private final List<AuthMethod> methods;

    public SecondAuthFactorRequired(
            String message,
            int httpCode,
            String challengeToken,
            String api5Host,
            List<AuthMethod> methods
    ) {
        // codeName is passed as null, so this error has no code name; the message takes the slot
        // other errors fill with originMessage.
        super(httpCode, null, message);
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(challengeToken, "challengeToken");
        Intrinsics.checkNotNullParameter(api5Host, "api5Host");
        Intrinsics.checkNotNullParameter(methods, "methods");
        this.challengeToken = challengeToken;
        this.api5Host = api5Host;
        // The methods list is kept as the same reference the caller passed, with no copy, so later
        // changes to that list show through getMethods.
        this.methods = methods;
    }

    public final String getChallengeToken() {
        return challengeToken;
    }

    public final String getApi5Host() {
        return api5Host;
    }

    public final List<AuthMethod> getMethods() {
        return this.methods;
    }
}
