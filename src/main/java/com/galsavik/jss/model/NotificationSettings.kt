/*
 * Holds notification settings with no annotations, so JSON keys must match property names.
 */
package com.galsavik.jss.model

data class NotificationSettings(
    val alerts_mode: String,
    val alerts_muted: Boolean,
    val schedule_mute: Boolean,
    val tmp_alerts_muted: Boolean,
    val tmp_alerts_muted_until: Any
)
