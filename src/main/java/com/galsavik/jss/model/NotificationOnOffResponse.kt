/*
 * Wraps a Result, read from the JSON key result, for the notification on/off reply.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class NotificationOnOffResponse(
        @SerializedName("result")
        var result: Result
) : Response()
