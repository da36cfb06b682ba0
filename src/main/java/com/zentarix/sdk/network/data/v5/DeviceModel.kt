/*
 * Pairs a ModelInfo with a DeviceInfo, read from the model_info and device_info fields.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class DeviceModel(
    @SerializedName("model_info")
    val modelInfo: ModelInfo,

    @SerializedName("device_info")
    val deviceInfo: DeviceInfo
)
