/*
 * Gson model that maps the JSON "calendar" array to per-day coverage values, which may be null.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class ArchiveCalendarMonth(
    @SerializedName("calendar")
    val dailyCoverageValues: List<Int>?
)
