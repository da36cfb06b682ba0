/*
 * Gson fills this from the JSON for one notification record that ties a user_id to a camera_id,
 * with nested event types, channels and restrictions.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * The "channels" key lands in cameraChannel, so the property name differs from the key. mute_until
 * is the only var property.
 */
data class CameraNotificationList
(
    @SerializedName("id")
    val id : String,

    @SerializedName("user_id")
    val user_id: String,

    @SerializedName("camera_id")
    val camera_id: String,

    @SerializedName("event_types")
    val event_types: NotificationEventType,

    @SerializedName("channels")
    val cameraChannel: NotificationChannelType,

    @SerializedName("restrictions")
    val restrictions: Restrictions,

    @SerializedName("mute_until")
    var mute_until: Long

)
