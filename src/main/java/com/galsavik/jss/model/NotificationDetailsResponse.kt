/*
 * Extends Response and holds a NotificationResult under the JSON key "result".
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class NotificationDetailsResponse(
    @SerializedName("result")
    val notificationResult: NotificationResult

) : Response()
