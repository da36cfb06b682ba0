/*
 * Gson maps the "token" key to id and "expires_at" to a Date.
 */
package com.zentarix.sdk.network.data.v4

import com.google.gson.annotations.SerializedName

import java.util.Date

data class AttachmentToken(
    @SerializedName("token")
    val id: String,
    @SerializedName("expires_at")
    val expiresAt: Date
)
