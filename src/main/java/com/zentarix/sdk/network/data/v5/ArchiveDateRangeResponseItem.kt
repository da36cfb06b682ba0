/*
 * A single calendar entry that pairs a Date with an integer coverage value, both parsed by Gson.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName
import java.util.Date

data class ArchiveDateRangeResponseItem(
    @SerializedName("date")
    val date: Date,
    @SerializedName("coverage")
    val coverage: Int
)
