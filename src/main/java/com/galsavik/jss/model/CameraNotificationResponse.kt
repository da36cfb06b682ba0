/*
 * Wraps the "response" string in a Response subclass.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class CameraNotificationResponse
    (@SerializedName("response")
     var result:String

): Response()
