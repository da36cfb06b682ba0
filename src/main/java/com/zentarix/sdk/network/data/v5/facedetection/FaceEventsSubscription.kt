/*
 * Gson-mapped record of one face-event subscription, linking an owner, a face gallery and a
 * subscriber; every field is nullable, so keys missing from the JSON become null.
 */
package com.zentarix.sdk.network.data.v5.facedetection

import com.google.gson.annotations.SerializedName
import java.util.Date

data class FaceEventsSubscription(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("created_at") val createdAt: Date?,
    @SerializedName("owner_id") val ownerId: String?,
    @SerializedName("face_gallery_id") val faceGalleryId: String?,
    @SerializedName("subscriber_id") val subscriberId: String?,
    @SerializedName("subscriber_login") val subscriberLogin: String?
)
