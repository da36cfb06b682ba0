/*
 * Holds a current mode string and the list of available ones, read by Gson from the JSON keys
 * "current" and "available".
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class Mode(
    @SerializedName("current")
    var current: String,
    @SerializedName("available")
    var available: List<String>
)
