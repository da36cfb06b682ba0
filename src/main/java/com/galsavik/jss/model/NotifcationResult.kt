/*
 * user_id and camera_id match their JSON keys by name, while the "channels" and "event_types" keys
 * are mapped onto result and event_type by annotation.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class NotifcationResult(
    var user_id: String,
    var camera_id: String,
    @SerializedName("channels")
    var result: ChannelsResult,
    @SerializedName("event_types")
    var event_type: EventTypesResult


)
