/*
 * Gson request body naming a face gallery and subscriber, with a result limit and page marker;
 * every field is nullable.
 */
package com.zentarix.sdk.network.data.v5.facedetection

import com.google.gson.annotations.SerializedName

data class FindFaceEventsSubscriptionRequest(
        @SerializedName("face_gallery_id") val faceGalleryId: String?,
        @SerializedName("subscriber_id") val subscriberId: String?,
        @SerializedName("limit") val limit: Int?,
        @SerializedName("page_marker") val pageMarker: String?
)
