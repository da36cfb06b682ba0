/*
 * Request body that Gson serializes to subscribe one subscriber to a face gallery's events,
 * sending type as push_notification unless overridden.
 */
package com.zentarix.sdk.network.data.v5.facedetection

import com.google.gson.annotations.SerializedName

public data class CreateFaceEventsSubscriptionRequest(
    @SerializedName("type")
    val type: String = "push_notification",
    @SerializedName("face_gallery_id")
    val faceGalleryId: String,
    @SerializedName("subscriber_id")
    val subscriberId: String
)
