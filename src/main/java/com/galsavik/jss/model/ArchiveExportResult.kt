/*
 * Gson model for one archive export job, mapping snake_case JSON keys to properties with matching
 * names.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ArchiveExportResult(
    @SerializedName("id")
    var id: String,
    @SerializedName("camera")
    var camera: String,
    @SerializedName("created_at")
    var created_at: String,
    @SerializedName("start_time")
    var start_time: Long,
    @SerializedName("end_time")
    var end_time: Long,
    @SerializedName("status")
    var status: String,
    @SerializedName("progress")
    var progress: Int,
    @SerializedName("file_size")
    var file_size: Long,
    @SerializedName("preview_url")
    var preview_url: String,
    @SerializedName("video_url")
    var video_url: String,
)
