/*
 * Gson deserializer for one grantee's permissions: takes the email, the raw "rights" element as
 * text, and a user id that is read only when no invite is present.
 */
package com.zentarix.sdk.network.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.zentarix.sdk.network.data.v4.GranteePermissions;
import com.zentarix.sdk.network.utils.JsonUtilsKt;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

public final class GranteePermissionsDeserializer implements JsonDeserializer<GranteePermissions> {
    @Override
    public GranteePermissions deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        Intrinsics.checkNotNullParameter(context, "context");
        // String.valueOf yields the element's JSON text, or the four characters "null" when
        // "rights" is absent.
        String rights = String.valueOf(JsonUtilsKt.optElement(json, "rights"));
        String invite = JsonUtilsKt.optString(json, "invite");
        // an invited grantee has no user id yet
        Long uid = null;
        // uid stays null if an invite is present, if "uid" is missing, or if it is not a primitive
        // such as an object or array.
        if (invite == null) {
            JsonElement uidElement = JsonUtilsKt.optElement(json, "uid");
            if (uidElement instanceof JsonPrimitive) {
                uid = uidElement.getAsJsonPrimitive().getAsLong();
            }
        }
        return new GranteePermissions(
                JsonUtilsKt.optString(json,
                "email"
                ),
                uid,
                rights
        );
    }
}
