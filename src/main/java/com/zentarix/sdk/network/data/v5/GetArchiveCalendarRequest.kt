/*
 * Request body naming one archive calendar month, with an optional timezone.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class GetArchiveCalendarRequest(
    @SerializedName("month")
    val month: String,
    @SerializedName("timezone")
    val timezone: String?
) {
    /**
     * Joins year and month unpadded: 2024 and 3 give "2024-3".
     */
    constructor(
        year: Int,
        monthOfYear: Int,
        timezone: String? = null
    ) : this(
        "${year}-${monthOfYear}",
        timezone
    )
}
