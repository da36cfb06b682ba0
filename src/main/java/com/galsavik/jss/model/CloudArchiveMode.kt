/*
 * Gson model holding the current cloud archive mode string and the list of available mode strings.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class CloudArchiveMode(
    @SerializedName("current")
    var current: String,
    @SerializedName("available")
    var available: List<String>
)
