package com.zentarix.sdk.network.data.v5.auth;

import com.zentarix.sdk.network.requestsigning.HashEncodingKt;
import com.zentarix.sdk.network.requestsigning.RequestSigner;
import com.zentarix.sdk.network.service.ZentarixNetworkSdk;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AccessToken extends RawAccessToken {
    public static final AccessToken.Companion Companion = new AccessToken.Companion(null);

    public AccessToken(RawAccessToken rawAccessToken) {
        // When the raw token has no created_at, the time of construction is used, so getCreatedAt
        // returns a value for tokens built here.
        this(
                rawAccessToken.getRawCreatedAt() == null ? new Date() : rawAccessToken.getRawCreatedAt(),
                rawAccessToken
        );
        Intrinsics.checkNotNullParameter(rawAccessToken, "rawAccessToken");
    }

    public AccessToken(Date createdAt, RawAccessToken rawAccessToken) {
        // Mask 28 is 4+8+16, so the id, refresh token and expiry seconds are copied from
        // rawAccessToken while the creation time comes from createdAt; every other field is always
        // copied.
        super(rawAccessToken, createdAt, null, null, 0, 28, null);
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        Intrinsics.checkNotNullParameter(rawAccessToken, "rawAccessToken");
        String secret = getSecret();
        // Signing needs a secret with at least one non-whitespace character; a null, empty or
        // blank secret leaves this false.
        this.canSignWithSecret = !(secret == null || StringsKt.isBlank(secret));
        // Built after canSignWithSecret is set; the function holds this token as its receiver, so
        // the signer always signs with this token's own secret.
        this.requestSigner = new RequestSigner(new SignWithSecretFunction(this));
    }

    private final boolean canSignWithSecret;
    private final RequestSigner requestSigner;

    public final Date getExpiresAt() {
        long createdAtMillis = getCreatedAt().getTime();
        // The creation time in milliseconds plus the value of getExpiresIn, which converts the
        // stored expires_in count.
        long expiresAtMillis = getExpiresIn() + createdAtMillis;
        return new Date(expiresAtMillis);
    }

    public final Date getCreatedAt() {
        Date rawCreatedAt = getRawCreatedAt();
        // A null creation time throws here rather than being returned as null, unlike
        // getRawCreatedAt.
        Intrinsics.checkNotNull(rawCreatedAt);
        return rawCreatedAt;
    }

    public final String getApiHost() {
        String rawApiHost = getRawApiHost();
        return (!StringsKt.startsWith(rawApiHost, "https://", false)) ?
                Intrinsics.stringPlus("https://", rawApiHost) :
                rawApiHost;
    }

    public final boolean getCanSignWithSecret() {
        return this.canSignWithSecret;
    }

    /**
     * Package-private, reached through SignWithSecretFunction; throws IllegalStateException when
     * canSignWithSecret is false instead of signing with a missing secret.
     */
    final String signWithSecret(String payload) {
        if (!this.canSignWithSecret)
            throw new IllegalStateException("Can't sign session without the hmac_secret.");

        String secret = this.getSecret();
        // canSignWithSecret is false if secret is null
        Intrinsics.checkNotNull(secret);
        return HashEncodingKt.hmacSha1(payload, secret);
    }

    public final String toJson() {
        // Serializes against AccessToken.class; fromJson in the companion performs the reverse
        // mapping.
        return ZentarixNetworkSdk.Companion.getDefaultGson().toJson(this, AccessToken.class);
    }

    public final RequestSigner getRequestSigner() {
        return this.requestSigner;
    }

    /** Kotlin callers reach the companion's reader as a static. */
    public static AccessToken fromJson(String json) {
        return Companion.fromJson(json);
    }

    public static final class Companion {

        private Companion() {
        }

        public final AccessToken fromJson(String json) {
            Intrinsics.checkNotNullParameter(json, "json");
            Object token = ZentarixNetworkSdk.Companion.getDefaultGson().fromJson(json, AccessToken.class);
            // Throws when Gson yields null, as Gson does for empty input.
            Intrinsics.checkNotNullExpressionValue(
                    token,
                    "ZentarixNetworkSdk.defaul\u2026 AccessToken::class.java)"
            );
            return (AccessToken) token;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
