package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * This class binds event types json data
 */

data class EventTypes(
    @SerializedName("sound") var isSoundEnabled:Boolean,
    @SerializedName("motion") var isMotionEnabled:Boolean,
    @SerializedName("status") var isStatusEnabled:Boolean,
    @SerializedName("doorbell-call") var isDoorbellCallEnabled:Boolean,
    @SerializedName("analytics-line-crossing") var isLineCrossingEnabled:Boolean = true,
    @SerializedName("analytics-area-invasion") var isAreaInvasion:Boolean = true,
    @SerializedName("analytics-tampering") var isTampering:Boolean = true,
    @SerializedName("analytics-loitering") var isLoitering:Boolean = true,
    @SerializedName("analytics-object-removal") var isObjectRemoval:Boolean = true
)
