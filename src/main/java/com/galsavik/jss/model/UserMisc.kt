/*
 * Holds a user's event clip and alert data, which Gson binds to the "event_clips" and "alerts"
 * JSON keys.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class UserMisc(@SerializedName("event_clips")
                    var eventClip:UserEventClip,
                    @SerializedName("alerts")
                    var alerts: Alerts)
