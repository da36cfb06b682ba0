package com.zentarix.sdk.network.data.v5.auth

import com.google.gson.annotations.SerializedName

/**
 * How the user signs in; [value] is the raw name the server sends.
 */
enum class LoginType(val value: String) {
    @SerializedName("email") EMAIL("email"),
    @SerializedName("phone") PHONE("phone")
}
