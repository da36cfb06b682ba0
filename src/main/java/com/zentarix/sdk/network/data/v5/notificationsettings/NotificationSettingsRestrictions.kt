package com.zentarix.sdk.network.data.v5.notificationsettings

import com.google.gson.annotations.SerializedName

/**
 * @property availableChannels доступные для отправки уведомлений каналы
 * @property availableEventTypes типы событий, для которых возможна отправка уведомлений
 */
data class NotificationSettingsRestrictions(
    @SerializedName("available_channels") val availableChannels: ChannelSwitches?,
    @SerializedName("available_event_types") val availableEventTypes: EventTypeSwitches?,
)
