/*
 * Request for one page of exported records, using skip and limit, within an optional creation-time
 * window and an optional projection.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class ExportedRecordListRequest(
    @SerializedName("skip") val skip: Int?,
    @SerializedName("limit") val limit: Int?,
    @SerializedName("created_since") val createdSince: Double?,
    @SerializedName("created_until") val createdUntil: Double?,
    @SerializedName("projection") val projection: Map<String, Int>? = null
)
