/*
 * Gson model of one face-detection notification; type, event and time keep their property names as
 * JSON keys, while the other fields map snake_case keys.
 */
package com.zentarix.sdk.network.data.v5.facedetection

import com.google.gson.annotations.SerializedName
import java.util.Date

data class FaceNotification(
    val type: String?,
    val event: String?,
    val time: Date?,
    val person: FaceNotificationPerson?,
    @SerializedName("camera_name") val cameraName: String?,
    @SerializedName("event_image_url") val eventImageUrl: String?,
    @SerializedName("face_gallery") val faceGallery: NotificationFaceGallery?
)
