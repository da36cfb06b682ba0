/*
 * Maps the JSON key "expired" to a nullable Boolean, so it can be null when the key is absent.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class Tarrif(
    @SerializedName("expired") var expired : Boolean?
)
