/*
 * Request body for sharing a camera with a phone number, written by Gson with snake_case keys.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName
import com.zentarix.sdk.network.data.v4.camera.CameraPermissionTypes

data class ShareByPhoneRequest(
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("camera_id") val cameraId: String,
    val permissions: List<CameraPermissionTypes>
)
