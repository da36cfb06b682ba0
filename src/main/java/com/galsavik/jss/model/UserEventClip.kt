/*
 * Gson model holding the available and show_to_user flags as Booleans.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class UserEventClip(
        @SerializedName("available") var available: Boolean,
        @SerializedName("show_to_user") var showToUser: Boolean)
