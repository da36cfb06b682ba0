/*
 * Holds a value, a state and a list of range strings, each bound by annotation to the JSON key of
 * the same name.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class NighVisionDetails(
    @SerializedName("value")
    val value: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("range")
    val range: List<String>
)
