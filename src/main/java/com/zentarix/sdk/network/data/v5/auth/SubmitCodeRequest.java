/*
 * Request body that Gson writes as a challenge token under "challenge_token" together with a code
 * under "code"; the constructor rejects null for either.
 */
package com.zentarix.sdk.network.data.v5.auth;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SubmitCodeRequest {
    @SerializedName("challenge_token")
    private final String challengeToken;

    @SerializedName("code")
    private final String code;

    /**
     * Both parameters are Strings and the challenge token comes first, so swapped arguments still
     * compile.
     */
    public SubmitCodeRequest(String challengeToken, String code) {
        Intrinsics.checkNotNullParameter(challengeToken, "challengeToken");
        Intrinsics.checkNotNullParameter(code, "code");
        this.challengeToken = challengeToken;
        this.code = code;
    }

    public final String getChallengeToken() {
        return this.challengeToken;
    }

    public final String getCode() {
        return this.code;
    }
}
