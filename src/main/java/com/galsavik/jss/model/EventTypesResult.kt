package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * This class binds event types json data
 */

data class EventTypesResult(
    @SerializedName("sound")
    var sound: Boolean,
    @SerializedName("motion")
    var motion: Boolean,
    @SerializedName("status")
    var status: Boolean,
    @SerializedName("doorbell-call")
    var doorbell: Boolean
)
