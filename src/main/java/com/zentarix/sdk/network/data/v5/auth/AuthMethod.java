/*
 * Immutable Gson-mapped record of one authentication method with an id, a type and a value, the
 * element type of TwoFactorAuthRequiredError's available_methods list. The constructor rejects
 * null for each of the three strings, and the class constant gives the type string used for email
 * methods.
 */
package com.zentarix.sdk.network.data.v5.auth;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AuthMethod {
    @SerializedName("id")
    private final String id;
    @SerializedName("type")
    private final String type;
    @SerializedName("value")
    private final String value;

    public static final AuthMethod.Companion Companion = new AuthMethod.Companion(null);

    public AuthMethod(String id, String type, String value) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(value, "value");
        this.id = id;
        this.type = type;
        this.value = value;
    }

    public final String getId() {
        return this.id;
    }

    public final String getType() {
        return this.type;
    }

    public final String getValue() {
        return this.value;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Known value of the type field for email methods; compare it with getType.
     */
    public static final String emailMethodType = "email";
}
