/*
 * Request body that Gson writes with snake_case keys: lang, partner_id, platform and user_id.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class GetAllEventTypesRequest(
    @SerializedName("lang")
    val lang: String,
    @SerializedName("partner_id")
    val partnerId: String,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("user_id")
    val userId: String
)
