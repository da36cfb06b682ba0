/*
 * Gson maps the plural JSON keys "available_channels" and "available_event_types" onto these
 * singular-named, read-only properties.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class Restrictions(
        @SerializedName("available_channels")
        val availableChannel: AvailableChannel,
        @SerializedName("available_event_types")
        val availableEventType: NotificationEventType
)
