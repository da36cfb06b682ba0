/*
 * Nests a NotificationSettingItem under the JSON key notification_settings for Gson mapping.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class NotificationSetting(
    @SerializedName("notification_settings")
    var notificationSetting: NotificationSettingItem
)
