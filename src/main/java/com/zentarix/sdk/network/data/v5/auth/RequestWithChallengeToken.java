/*
 * Single-field request body that Gson writes as "challenge_token", the same key used by
 * SubmitCodeRequest and TwoFactorAuthRequiredError.
 */
package com.zentarix.sdk.network.data.v5.auth;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RequestWithChallengeToken {
    @SerializedName("challenge_token")
    private final String challengeToken;

    public RequestWithChallengeToken(String challengeToken) {
        // A null token throws here, so the field is never null for instances built by this
        // constructor.
        Intrinsics.checkNotNullParameter(challengeToken, "challengeToken");
        this.challengeToken = challengeToken;
    }

    public final String getChallengeToken() {
        return challengeToken;
    }
}
