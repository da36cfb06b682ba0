/*
 * Gson model whose single optional field reads the literal slash-containing key
 * "night_vision/mode", defaulting to null.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ConfigDetails(
    @SerializedName("night_vision/mode")
    val nighVisionMode: NighVisionDetails? = null
)
