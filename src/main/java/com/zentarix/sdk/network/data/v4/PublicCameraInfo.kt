package com.zentarix.sdk.network.data.v4

import com.google.gson.annotations.SerializedName

/**
 * Contains basic information about shared camera
 *
 * @property serverName name of server on which the camera is located
 * @property cameraName name of camera
 * @property width width of live stream
 * @property height height of live stream
 */

data class PublicCameraInfo (
    @SerializedName("server_name") val serverName: String,
    @SerializedName("camera_name") val cameraName: String,
    val width: Int,
    val height: Int
)
