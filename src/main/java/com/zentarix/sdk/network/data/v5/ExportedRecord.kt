/*
 * Holds one exported recording as sent by the server, with its times as fractional seconds in
 * Double. The getters turn these times into whole milliseconds. For example, 1.5 × 1000 = 1500.0
 * gives 1500, and toLong truncates any fraction of a millisecond toward zero.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

data class ExportedRecord(
    @SerializedName("id") val id: String,
    @SerializedName("camera") val cameraId: String,
    @SerializedName("created_at") val createdAt: Double,
    @SerializedName("start_time") val startTime: Double,
    @SerializedName("end_time") val endTime: Double,
    @SerializedName("status") val status: ExportedRecordStatus,
    @SerializedName("progress") val progress: Int,
    @SerializedName("file_size") val fileSizeInBytes: Long,
    @SerializedName("preview_url") val previewUrl: String?,
    @SerializedName("video_url") val videoUrl: String?
) {

    val createdAtMillis: Long
        get() = (createdAt * TimeUnit.SECONDS.toMillis(1L)).toLong()

    val startTimeMillis: Long
        get() = (startTime * TimeUnit.SECONDS.toMillis(1L)).toLong()

    val endTimeMillis: Long
        get() = (endTime * TimeUnit.SECONDS.toMillis(1L)).toLong()
}
