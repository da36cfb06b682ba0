/*
 * Gson maps the keys email and push onto the differently named Boolean properties isEmailOn and
 * isPush.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class Channels(
    @SerializedName("email")
    var isEmailOn: Boolean,
    @SerializedName("push")
    var isPush: Boolean
)
