/*
 * Gson maps this request for a server search to JSON keys; skip and limit page the results, and
 * projection is an optional map.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class FindServersRequest(
    @SerializedName("user")
    val user: String?,
    @SerializedName("skip")
    val skip: Int?,
    @SerializedName("limit")
    val limit: Int?,
    @SerializedName("include_all")
    val includeAll: Boolean,
    @SerializedName("projection")
    val projection: Map<String, Any>?
)
