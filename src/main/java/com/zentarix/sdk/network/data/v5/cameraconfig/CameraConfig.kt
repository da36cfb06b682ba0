package com.zentarix.sdk.network.data.v5.cameraconfig

import com.google.gson.annotations.SerializedName

/**
 * Raw camera parameter parsed by Gson; value and range are untyped, and any field may be null.
 */
data class CameraConfig(
    val value: Any?,
    val type: String?,
    val range: List<Any?>?,
    @SerializedName("state") val state: CameraConfigState?,
    /** Last known value of the parameter. */
    @SerializedName("last_known_value") val lastKnownValue: Any?,
    /** Camera settings readonly flag */
    @SerializedName("readonly") val isReadonly: Boolean?
)
