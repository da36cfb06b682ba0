/*
 * Gson model of an attachment token; the "server" and "owner" keys map to serverId and ownerId.
 * Gson does not check Kotlin nullability, so absent fields can still be null.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName
import java.util.Date

data class AttachmentToken(
    @SerializedName("id")
    val id: String,
    @SerializedName("status")
    val status: AttachmentTokenStatus?,
    @SerializedName("expires_at")
    val expiresAt: Date,
    @SerializedName("server")
    val serverId: String,
    @SerializedName("owner")
    val ownerId: String,
    @SerializedName("text_template")
    val textTemplate: String
)
