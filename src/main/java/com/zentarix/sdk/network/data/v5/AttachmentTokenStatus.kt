package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * State of an attachment token while a new camera is being attached.
 */
enum class AttachmentTokenStatus {
    @SerializedName("pending") PENDING,
    @SerializedName("finished") FINISHED,
    @SerializedName("timed_out") TIMED_OUT
}
