/*
 * Nullable lower and upper alert bounds; Gson reads isEnabled from "enabled".
 */
package com.zentarix.sdk.network.data.v4.sensor

import com.google.gson.annotations.SerializedName

data class AirSensorsAlerts(
    @SerializedName("enabled")
    val isEnabled: Boolean,
    val lower: Int?,
    val upper: Int?
)
