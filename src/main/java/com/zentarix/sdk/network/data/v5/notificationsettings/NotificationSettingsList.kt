package com.zentarix.sdk.network.data.v5.notificationsettings

import com.google.gson.annotations.SerializedName

/**
 * @property default [NotificationSettings] по умолчанию
 * @property items список [NotificationSettings]
 */
data class NotificationSettingsList(
    @SerializedName("default") val default: NotificationSettings?,
    @SerializedName("items") val items: List<NotificationSettings>,
)
