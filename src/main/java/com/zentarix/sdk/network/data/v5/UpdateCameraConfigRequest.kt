/*
 * Request body with a free-form patch map, whose values may be of any type Gson can serialize,
 * plus a wait flag.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class UpdateCameraConfigRequest(
    @SerializedName("patch")
    val patch: Map<String, Any>,
    @SerializedName("wait")
    val wait: Boolean
)
