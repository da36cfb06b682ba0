/*
 * Gson model that maps the JSON "timeline" array to archive records; if the array is absent,
 * records is null.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class ArchiveRecordsList(
    @SerializedName("timeline")
    val records: List<ArchiveRecord>?
)
