/*
 * Gson fills this from a camera's "_misc" object.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * tariff defaults to null when left out of a Kotlin constructor call.
 */
data class CameraNotificationSettingDetails
(
    @SerializedName("notification_settings")
    var notificationSetting: NotificationSettingDetailsItem,

    @SerializedName("tariff")
    var tariff: Tarrif? = null

)
