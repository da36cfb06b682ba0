package com.zentarix.sdk.network.data.v5.notificationsettings

import com.google.gson.annotations.SerializedName

/**
 * @property cameraId идентификатор камеры
 * @property user идентификатор пользователя
 * @property projection проекция полей [NotificationSettings] в ответе
 */
data class FindOneNotificationSettingsRequestBody(
    @SerializedName("camera_id")
    val cameraId: String,
    @SerializedName("user")
    val user: String? = null,
    @SerializedName("projection")
    val projection: Map<String, Any>,
)
