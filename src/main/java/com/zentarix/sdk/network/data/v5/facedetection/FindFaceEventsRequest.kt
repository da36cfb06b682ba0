/*
 * Gson request body for querying face events, filtered by time bounds, result limit and gallery
 * type, all nullable.
 */
package com.zentarix.sdk.network.data.v5.facedetection

import com.google.gson.annotations.SerializedName

data class FindFaceEventsRequest(
        @SerializedName("limit") val limit: Int?,
        @SerializedName("newer_than") val newerThan: String?,
        @SerializedName("older_than") val olderThan: String?,
        @SerializedName("face_gallery_type") val faceGalleryType: FaceGalleryType?
)
