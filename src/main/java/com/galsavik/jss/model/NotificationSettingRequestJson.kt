/*
 * Builds a notification-setting request body in which every field may be null, and cameraId,
 * channel and eventTypes are sent under different JSON keys.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class NotificationSettingRequestJson(
    @SerializedName("camera_id")
    var cameraId:String?,
    @SerializedName("channels")
    var channel:Channels?,
    @SerializedName("event_types")
    var eventTypes:EventTypes?,
    @SerializedName("mute_until")
    var mute_until:Long?

)
