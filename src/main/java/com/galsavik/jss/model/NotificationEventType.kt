/*
 * Holds one on/off flag per notification event kind, which Gson maps from hyphenated JSON keys
 * such as doorbell-call onto underscore-named properties.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * Each flag is a non-null Boolean with no default, so callers must supply all nine.
 */
data class NotificationEventType(
    @SerializedName("sound")
    var sound: Boolean,
    @SerializedName("motion")
    var motion: Boolean,
    @SerializedName("status")
    var status: Boolean,
    @SerializedName("doorbell-call")
    var doorbell_call: Boolean,
    @SerializedName("analytics-line-crossing")
    var analytics_line_crossing: Boolean,
    @SerializedName("analytics-area-invasion")
    var analytics_area_invasion: Boolean,
    @SerializedName("analytics-tampering")
    var analytics_tampering: Boolean,
    @SerializedName("analytics-loitering")
    var analytics_loitering: Boolean,
    @SerializedName("analytics-object-removal")
    var analytics_object_removal: Boolean
)
