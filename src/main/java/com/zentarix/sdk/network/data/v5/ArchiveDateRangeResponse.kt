/*
 * Gson model whose "calendar" array holds the dated coverage entries for an archive range.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class ArchiveDateRangeResponse(
    @SerializedName("calendar")
    val calendar: List<ArchiveDateRangeResponseItem>
)
