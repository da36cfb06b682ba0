/*
 * Splits notification data into one default setting and a list of per-camera entries, read from
 * the JSON keys default and items.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class NotificationResult(
        @SerializedName("default")
        val defaultNotification: DefaultNotification,
        @SerializedName("items")
        val cameraNotificationList: ArrayList<CameraNotificationList>
)
