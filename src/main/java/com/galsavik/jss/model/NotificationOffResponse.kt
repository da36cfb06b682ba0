/*
 * Wraps a Result, read from the JSON key result, for the notification-off reply.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class NotificationOffResponse(
        @SerializedName("result")
        var result: Result
) : Response()
