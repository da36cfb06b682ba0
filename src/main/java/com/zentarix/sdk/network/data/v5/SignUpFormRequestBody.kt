/*
 * Body for requesting a sign-up form, giving the partner, the client language and the client type.
 * ip is optional and may be null.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class SignUpFormRequestBody(
    @SerializedName(value = "partner_id") val partnerId: String,
    @SerializedName(value = "client_language") val clientLanguage: String,
    @SerializedName(value = "client_type") val clientType: String,
    val ip: String?
)
