/*
 * Gson model of a face photo whose raw thumbnail map is converted on demand.
 */
package com.zentarix.sdk.network.data.v5.facedetection

import com.google.gson.annotations.SerializedName
import java.util.Date

data class FacePhoto(
    val id: String?,
    @SerializedName("created_at") val createdAt: Date?,
    @SerializedName("thumbnails") val rawThumbnails: Map<String, PhotoThumbnail>?,
    val url: String?
) {
    /**
     * A custom getter with no backing field calls fetchThumbnails again on every access.
     */
    val thumbnailsMap get() = PhotoThumbnailsFetcherKt.fetchThumbnails(rawThumbnails)
}
