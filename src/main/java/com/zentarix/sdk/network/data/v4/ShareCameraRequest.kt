package com.zentarix.sdk.network.data.v4

import com.google.gson.annotations.SerializedName
import com.zentarix.sdk.network.data.v4.camera.CameraPermissionTypes

/**
 * Represent a serverId, cameraId, grantee and list of permissions for sharing of camera
 *
 * @property serverId uid of server on which the camera is located
 * @property cameraId id of camera
 * @property granteeName grantee's name of camera
 * @property permission permission for camera
 */
internal data class ShareCameraRequest(
    @SerializedName("server") val serverId: String,
    @SerializedName("camera") val cameraId: Int,
    @SerializedName("email") val granteeName: String,
    @SerializedName("rights") val permission: List<CameraPermissionTypes>
)
