package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

/**
 * A customer cloud the user can sign in to.
 */
data class CloudInfo(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String?
)
