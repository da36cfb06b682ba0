/*
 * Gson deserializer that builds an AccessTokenHolder from an object's "result" member by reading
 * each field by hand. The absolute "expires" time becomes a lifetime in seconds relative to the
 * current clock, scope entries are joined with spaces, and fields missing from the response are
 * filled with fixed literals. Any missing required member makes a getAsJsonPrimitive call return
 * null and the chain fail.
 */
package com.zentarix.sdk.network.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zentarix.sdk.network.data.v5.auth.AccessToken;
import com.zentarix.sdk.network.data.v5.auth.AccessTokenHolder;
import com.zentarix.sdk.network.data.v5.auth.RawAccessToken;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import java.lang.reflect.Type;
import java.util.Date;

public final class AccessTokenHolderDeserializer implements JsonDeserializer<AccessTokenHolder> {
    @Override
    public AccessTokenHolder deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        Intrinsics.checkNotNullParameter(context, "context");
        JsonObject asJsonObject = json.getAsJsonObject();
        JsonObject responseResult = asJsonObject.getAsJsonObject("result");
        float expires = responseResult.getAsJsonPrimitive("expires").getAsFloat();
        Date issuedAt = new Date();
        // "expires" is an absolute time in seconds; turn it into seconds left from now
        int expiresInSec = MathKt.roundToInt((expires * 1000.0f - issuedAt.getTime()) / 1000.0f);
        // An expiry at or before now falls back to a lifetime of 3600 seconds.
        if (expiresInSec <= 0) {
            expiresInSec = 3600;
        }
        int expireSec = expiresInSec;
        JsonArray asJsonArray = responseResult.getAsJsonArray("scope");
        Intrinsics.checkNotNullExpressionValue(asJsonArray, "getAsJsonArray(\"scope\")");
        // Each scope element is rendered by its own toString, which is its JSON text, and the
        // elements are separated by single spaces.
        String scope = CollectionsKt.joinToString(asJsonArray, " ", "", "", -1, "...", null);
        String idAsString = responseResult.getAsJsonPrimitive("id").getAsString();
        Intrinsics.checkNotNullExpressionValue(idAsString, "getAsJsonPrimitive(\"id\").asString");
        String refreshToken = responseResult.getAsJsonPrimitive("refresh_token").getAsString();
        String apiHost = responseResult.getAsJsonPrimitive("api_host").getAsString();
        Intrinsics.checkNotNullExpressionValue(apiHost, "getAsJsonPrimitive(\"api_host\").asString");
        String ownerType = responseResult.getAsJsonPrimitive("owner_type").getAsString();
        Intrinsics.checkNotNullExpressionValue(ownerType, "getAsJsonPrimitive(\"owner_type\").asString");
        String ownerIdAsString = responseResult.getAsJsonPrimitive("owner_id").getAsString();
        Intrinsics.checkNotNullExpressionValue(ownerIdAsString, "getAsJsonPrimitive(\"owner_id\").asString");
        // owner_id is read as a string and parsed, so a non-numeric value throws
        // NumberFormatException.
        long ownerId = Long.parseLong(ownerIdAsString);
        String hmacSecret = responseResult.getAsJsonPrimitive("hmac_secret").getAsString();
        // Token type, platform and version are not taken from the response but set to fixed
        // literals.
        return new AccessTokenHolder(new AccessToken(new RawAccessToken(issuedAt, "cloned-token-type", idAsString, expireSec, refreshToken, apiHost, scope, ownerType, ownerId, "android", "cloned-version", hmacSecret)));
    }
}
