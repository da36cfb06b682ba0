/*
 * Sharing boost state: active flag and the limit increment from inc_limit.
 */
package com.zentarix.sdk.network.data.v4.camera

import com.google.gson.annotations.SerializedName

data class CameraSharingRightsBoost(
    @SerializedName("active")
    val isActive: Boolean,

    @SerializedName("inc_limit")
    val limitBoost: Int
)
