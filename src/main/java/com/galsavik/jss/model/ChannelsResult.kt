/*
 * Holds the email and push Boolean flags under properties named the same as their JSON keys.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ChannelsResult(
    @SerializedName("email")
    var email: Boolean,
    @SerializedName("push")
    var push: Boolean
)
