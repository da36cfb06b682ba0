/*
 * Gson deserializer for an access-token response. If the JSON has a true "proceed_with_2fa" flag,
 * it parses the same JSON as a two-factor error and throws it instead of returning. Otherwise it
 * parses a RawAccessToken and wraps it with the current time.
 */
package com.zentarix.sdk.network.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.zentarix.sdk.network.data.error.TwoFactorAuthRequiredException;
import com.zentarix.sdk.network.data.v5.auth.AccessToken;
import com.zentarix.sdk.network.data.v5.auth.RawAccessToken;
import com.zentarix.sdk.network.data.v5.auth.TwoFactorAuthRequiredError;

import java.lang.reflect.Type;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class AccessTokenDeserializer implements JsonDeserializer<AccessToken> {
    @Override
    public AccessToken deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        Intrinsics.checkNotNullParameter(context, "context");
        JsonElement property = json.getAsJsonObject().get("proceed_with_2fa");
        // A missing flag counts as false; a present flag must be a JSON boolean-like value for
        // getAsBoolean.
        if (property == null ? false : property.getAsBoolean()) {
            Object twoFactorError = context.deserialize(json, TwoFactorAuthRequiredError.class);
            Intrinsics.checkNotNullExpressionValue(twoFactorError, "context.deserialize(json…equiredError::class.java)");
            throw new TwoFactorAuthRequiredException((TwoFactorAuthRequiredError) twoFactorError);
        }
        // Captured before parsing and passed in with the raw token, to stamp when this token was
        // received.
        Date now = new Date();
        Object rawToken = context.deserialize(json, RawAccessToken.class);
        Intrinsics.checkNotNullExpressionValue(rawToken, "context.deserialize(json…wAccessToken::class.java)");
        return new AccessToken(now, (RawAccessToken) rawToken);
    }
}
