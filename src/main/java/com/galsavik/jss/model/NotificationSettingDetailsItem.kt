/*
 * Carries alert mute state, with each property named exactly as its JSON key.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * Only tmp_alerts_muted_until is nullable; the other four fields are required constructor
 * arguments.
 */
data class NotificationSettingDetailsItem(
        @SerializedName("alerts_mode")
        var alerts_mode: String,
        @SerializedName("alerts_muted")
        var alerts_muted: Boolean,
        @SerializedName("schedule_mute")
        var schedule_mute: Boolean,
        @SerializedName("tmp_alerts_muted")
        var tmp_alerts_muted: Boolean,
        @SerializedName("tmp_alerts_muted_until")
        var tmp_alerts_muted_until: String?
)
