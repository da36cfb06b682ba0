/*
 * Holds the OTP verification reply as Gson maps it from snake_case JSON keys, and turns it into an
 * AccessToken by passing its fields by position to RawAccessToken, then wrapping the result.
 */
package com.zentarix.sdk.network.data.v5.otp

import com.google.gson.annotations.SerializedName
import com.zentarix.sdk.network.data.v5.auth.AccessToken
import com.zentarix.sdk.network.data.v5.auth.RawAccessToken

/**
 * Gson fills these non-null Kotlin properties by reflection, so a key missing from the JSON can
 * still yield null or zero. asAccessToken passes its arguments by position, so their order must
 * follow RawAccessToken's parameters.
 */
internal data class OtpVerifyResponse(
    @SerializedName("owner_type")
    val ownerType: String,
    @SerializedName("owner_id")
    val ownerId: Long,
    @SerializedName("hmac_secret")
    val hmacSecret: String,
    @SerializedName("scope")
    val scope: String,
    @SerializedName("client_type")
    val clientType: String,
    @SerializedName("client_version")
    val clientVersion: String,
    @SerializedName("api_host")
    val apiHost: String,
    @SerializedName("api4_host")
    val api4Host: String,
    @SerializedName("api5_host")
    val api5Host: String,
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("expires_in")
    val expiresIn: Int,
    @SerializedName("change_password")
    val changPassword: Boolean,
) {
    /**
     * The creation time stays null, the access token is the id, expiresIn is passed on as seconds, and api4Host, api5Host and
     * changPassword are not copied into the token.
     */
    fun asAccessToken(): AccessToken = RawAccessToken(
        null,
        tokenType,
        accessToken,
        expiresIn,
        refreshToken,
        apiHost,
        scope,
        ownerType,
        ownerId,
        clientType,
        clientVersion,
        hmacSecret)
        .let(::AccessToken)
}
