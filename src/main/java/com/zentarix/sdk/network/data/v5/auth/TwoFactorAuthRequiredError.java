/*
 * Gson-mapped body reporting that two-factor authentication is required. It carries a message and
 * a challenge token under "challenge_token", the key also used by RequestWithChallengeToken and
 * SubmitCodeRequest. It also holds a host from "api5_host" and the offered AuthMethod entries from
 * "available_methods". The constructor rejects null for all four values; the list may still be
 * empty.
 */
package com.zentarix.sdk.network.data.v5.auth;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TwoFactorAuthRequiredError {

    @SerializedName("message")
    private final String message;
    @SerializedName("challenge_token")
    private final String challengeToken;
    @SerializedName("api5_host")
    private final String api5Host;
    @SerializedName("available_methods")
    private final List<AuthMethod> methods;

    public TwoFactorAuthRequiredError(
            String message,
            String challengeToken,
            String api5Host,
            List<AuthMethod> methods
    ) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(challengeToken, "challengeToken");
        Intrinsics.checkNotNullParameter(api5Host, "api5Host");
        Intrinsics.checkNotNullParameter(methods, "methods");
        this.message = message;
        this.challengeToken = challengeToken;
        this.api5Host = api5Host;
        // The list is stored by reference, so later changes by the caller show through getMethods.
        this.methods = methods;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getChallengeToken() {
        return this.challengeToken;
    }

    public final String getApi5Host() {
        return this.api5Host;
    }

    public final List<AuthMethod> getMethods() {
        return this.methods;
    }
}
