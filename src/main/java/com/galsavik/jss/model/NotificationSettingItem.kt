/*
 * Holds one notification setting as Gson maps it to and from JSON keys; only the two
 * temporary-mute fields are declared nullable.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class NotificationSettingItem(
    @SerializedName("alerts_mode")
    var alerts_mode: String,
    @SerializedName("alerts_muted")
    var alerts_muted: Boolean,
    @SerializedName("schedule_mute")
    var schedule_mute: String,
    @SerializedName("tmp_alerts_muted")
    var tmp_alerts_muted: Boolean?,
    @SerializedName("tmp_alerts_muted_until")
    var tmp_alerts_muted_until: String?
)
