/*
 * Request body for OTP verification; Gson writes otp under its own property name.
 */
package com.zentarix.sdk.network.data.v5.otp

import com.google.gson.annotations.SerializedName

internal data class VerifyBody(
    @SerializedName("phone_number")
    val phoneNumber: String,
    val otp: String,
    @SerializedName("client_id")
    val clientId: String,
)
