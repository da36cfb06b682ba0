/*
 * Request body for exporting the archive between a start time and an end time, serialized by Gson;
 * the notification flag is true unless set.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class ArchiveExportRequest(
    @SerializedName("start_time")
    val startTime: Int,
    @SerializedName("end_time")
    val endTime: Int,
    @SerializedName("_need_notify")
    val isNeedToSendNotification: Boolean = true
)
