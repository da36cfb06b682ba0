/*
 * Holds a single url string decoded from the url key.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class VideoUrl(
    @SerializedName("url")
    val url: String,
)
