/*
 * Sends camera_id and user_id under the keys set by its annotations, and either value may be null.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class NotificationDetailsRequest(
    @SerializedName("camera_id")
    var cameraId: String?,
    @SerializedName("user_id")
    var userId: String?
)
