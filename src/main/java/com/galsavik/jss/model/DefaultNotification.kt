/*
 * Gson model for notification defaults: event types, channels and a mute-until number, mapped
 * through annotations because the Kotlin names differ from the JSON keys.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class DefaultNotification(
    @SerializedName("event_types")
    val notificationEventTypes: NotificationEventType,
    @SerializedName("channels")
    val notificationChannel: NotificationChannelType,
    @SerializedName("mute_until")
    val notificationMuteUntil: Long
)
