/*
 * Reply that maps its result key to a mutable CameraNotificationList and extends Response.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class GetNotificationResponse(
    @SerializedName("result")
    var result: CameraNotificationList
) : Response()
