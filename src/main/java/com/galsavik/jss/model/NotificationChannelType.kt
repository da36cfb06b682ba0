/*
 * Holds two flags, one for email and one for push, read from the matching JSON keys.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class NotificationChannelType(
    @SerializedName("email")
    var email: Boolean,
    @SerializedName("push")
    var push: Boolean
)
