/*
 * Live preview channel, deserialized from a JSON object holding its url.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class LivePreviewChannel(
    @SerializedName("url")
    val url: String

)
