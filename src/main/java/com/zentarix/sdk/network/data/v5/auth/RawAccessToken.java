/*
 * Holds an access token's fields exactly as Gson maps them from JSON keys, and implements
 * OwnerTrait through its owner type and id. The copy constructors take a source token plus
 * replacements for creation time, id, refresh token and expiry seconds; every other field always
 * comes from the source. They chain through the masked constructor, which decides per bit whether
 * each replacement or the source's value is used, into the full-field constructor. That
 * constructor checks the required strings; creation time, refresh token and secret may be null.
 */
package com.zentarix.sdk.network.data.v5.auth;

import com.google.gson.annotations.SerializedName;
import com.zentarix.sdk.core.utils.UtilKt;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class RawAccessToken implements OwnerTrait {
    @SerializedName("created_at")
    private final Date rawCreatedAt;
    @SerializedName("token_type")
    private final String tokenType;
    @SerializedName("access_token")
    private final String id;
    @SerializedName("expires_in")
    private final int expiresInSeconds;
    @SerializedName("refresh_token")
    private final String refreshToken;
    @SerializedName("api_host")
    private final String rawApiHost;
    @SerializedName("scope")
    private final String scope;
    @SerializedName("owner_type")
    private final String ownerType;
    @SerializedName("owner_id")
    private final long ownerId;
    @SerializedName("client_type")
    private final String clientType;
    @SerializedName("client_version")
    private final String clientVersion;
    @SerializedName("hmac_secret")
    private final String secret;

    public static final RawAccessToken.Companion Companion = new RawAccessToken.Companion(null);

    public RawAccessToken(RawAccessToken rawAccessToken) {
        // Mask 30 is 2+4+8+16, so all four replaceable values are copied and the result duplicates
        // the source.
        this(rawAccessToken, (Date) null, (String) null, (String) null, 0, 30, (DefaultConstructorMarker) null);
    }

    public RawAccessToken(RawAccessToken rawAccessToken, Date date) {
        // Mask 28 takes only the date from the argument, and a null date stays null; id, refresh
        // token and expiry are copied.
        this(rawAccessToken, date, (String) null, (String) null, 0, 28, (DefaultConstructorMarker) null);
    }

    public RawAccessToken(RawAccessToken rawAccessToken, Date date, String id) {
        // Mask 24 is 8+16: date and id come from the arguments, refresh token and expiry from the
        // source.
        this(rawAccessToken, date, id, (String) null, 0, 24, (DefaultConstructorMarker) null);
    }

    public RawAccessToken(RawAccessToken rawAccessToken, Date date, String id, String refreshToken) {
        // Mask 16 copies only the expiry; date, id and refresh token come from the arguments.
        this(rawAccessToken, date, id, refreshToken, 0, 16, (DefaultConstructorMarker) null);
    }

    public RawAccessToken(
            RawAccessToken rawAccessToken, Date date, String id, String refreshToken, int expiresInSeconds
    ) {
        // Every argument is used as given, including an expiry of 0; owner type and id are read
        // through getters that are not final, so an override would change what is copied.
        this(
                date, rawAccessToken.tokenType, id, expiresInSeconds, refreshToken,
                rawAccessToken.rawApiHost, rawAccessToken.scope, rawAccessToken.getOwnerType(),
                rawAccessToken.getOwnerId(), rawAccessToken.clientType, rawAccessToken.clientVersion,
                rawAccessToken.secret
        );
    }

    // Bits of mask select which values are taken from rawAccessToken instead of the arguments
    public RawAccessToken(
            RawAccessToken rawAccessToken,
            Date date,
            String id,
            String refreshToken,
            int expiresInSeconds,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Bit 2 selects the date, 4 the id, 8 the refresh token and 16 the expiry; bit 1 and the
        // marker have no effect. For example, mask 28 keeps the passed date but copies the other
        // three values.
        this(
                rawAccessToken,
                (mask & 2) != 0 ? rawAccessToken.rawCreatedAt : date,
                (mask & 4) != 0 ? rawAccessToken.id : id,
                (mask & 8) != 0 ? rawAccessToken.refreshToken : refreshToken,
                (mask & 16) != 0 ? rawAccessToken.expiresInSeconds : expiresInSeconds);
    }

    public RawAccessToken(
            Date rawCreatedAt,
            String tokenType,
            String id,
            int expiresInSeconds,
            String refreshToken,
            String rawApiHost,
            String scope,
            String ownerType,
            long ownerId,
            String clientType,
            String clientVersion,
            String secret
    ) {
        // A null in any of these throws at once; ownerId is a primitive and is not checked.
        Intrinsics.checkNotNullParameter(tokenType, "tokenType");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(rawApiHost, "rawApiHost");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(ownerType, "ownerType");
        Intrinsics.checkNotNullParameter(clientType, "clientType");
        Intrinsics.checkNotNullParameter(clientVersion, "clientVersion");
        this.rawCreatedAt = rawCreatedAt;
        this.tokenType = tokenType;
        this.id = id;
        this.expiresInSeconds = expiresInSeconds;
        this.refreshToken = refreshToken;
        this.rawApiHost = rawApiHost;
        this.scope = scope;
        this.ownerType = ownerType;
        this.ownerId = ownerId;
        this.clientType = clientType;
        this.clientVersion = clientVersion;
        this.secret = secret;
    }

    public final Date getRawCreatedAt() {
        return this.rawCreatedAt;
    }

    public final String getTokenType() {
        return this.tokenType;
    }

    public final String getId() {
        return this.id;
    }

    public final int getExpiresInSeconds() {
        return this.expiresInSeconds;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final String getRawApiHost() {
        return this.rawApiHost;
    }

    public final String getScope() {
        return this.scope;
    }

    @Override
    public long getOwnerId() {
        return this.ownerId;
    }

    @Override
    public String getOwnerTag() {
        // Delegates to OwnerTrait's default implementation, which receives this token.
        return DefaultImpls.getOwnerTag(this);
    }

    @Override
    public String getOwnerType() {
        return this.ownerType;
    }

    public final String getClientType() {
        return this.clientType;
    }

    public final String getClientVersion() {
        return this.clientVersion;
    }

    public final String getSecret() {
        return this.secret;
    }

    public final long getExpiresIn() {
        // Converts the stored expiry count with UtilKt.ofSeconds; AccessToken adds the result to a
        // millisecond timestamp.
        return UtilKt.ofSeconds(this.expiresInSeconds);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Same string as the JSON key of the id field.
     */
    public static final String ACCESS_TOKEN_PARAM = "access_token";
}
