/*
 * Decodes a single state key into a CameraConfigState, which is the only content it carries.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfigState

data class UpdateCameraConfigResponse(
    @SerializedName("state")
    val state: CameraConfigState
)
