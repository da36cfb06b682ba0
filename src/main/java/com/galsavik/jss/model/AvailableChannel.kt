/*
 * Gson model with two booleans that say whether the email and push channels are available.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class AvailableChannel(
    @SerializedName("email")
    var email: Boolean,
    @SerializedName("push")
    var push: Boolean
)
