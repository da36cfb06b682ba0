/*
 * Holds a single comment on a face, with its id, author, creation time and text, each possibly
 * null.
 */
package com.zentarix.sdk.network.data.v5.facedetection

import com.google.gson.annotations.SerializedName

import java.util.Date

public data class FaceComment(
    val id: String?,
    val author: String?,
    @SerializedName("created_at")
    val createdAt: Date?,
    val text: String?
)
