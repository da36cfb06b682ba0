/*
 * Archive calendar request bounded by start and end date strings, with an optional timezone,
 * serialized by Gson.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class GetArchiveCalendarRequestDateRange(
    @SerializedName("start_date")
    val startDate: String,
    @SerializedName("end_date")
    val endDate: String,
    @SerializedName("timezone")
    val timezone: String?
)
