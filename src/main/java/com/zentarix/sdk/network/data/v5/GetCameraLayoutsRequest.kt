/*
 * Camera layout query whose user, limit and skip fields are all nullable and may be left unset.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class GetCameraLayoutsRequest(
    @SerializedName("user")
    val user: String?,

    @SerializedName("limit")
    val limit: Int?,

    @SerializedName("skip")
    val skip: Int?
)
