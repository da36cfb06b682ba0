package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * Progress of an archive export; a record can be downloaded once it is READY.
 */
enum class ExportedRecordStatus {
    @SerializedName("in_progress") IN_PROGRESS,
    @SerializedName("ready") READY,
    @SerializedName("failed") FAILED
}
