package com.zentarix.sdk.network.data.v5.notificationsettings

import com.google.gson.annotations.SerializedName

/**
 * @property userId идентификатор пользователя
 * @property cameraId идентификатор камеры
 * @property channels настройки доступных каналов для отправки уведомлений
 * @property eventTypes настройки для различных видов событий, для которых возможна отправка уведомлений
 * @property muteUntil время по Unix, до которого уведомления отключены.
 */
data class NotificationSettings(
    @SerializedName("user_id") val userId: String,
    @SerializedName("camera_id") val cameraId: String,
    @SerializedName("event_types") val eventTypes: EventTypeSwitches,
    @SerializedName("channels") override val channels: ChannelSwitches,
    @SerializedName("restrictions") val restrictions: NotificationSettingsRestrictions,
    @SerializedName("mute_until") override val muteUntil: Long,
) : MuteInfo, NotificationChannelsInfo
