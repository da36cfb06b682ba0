/*
 * Describes one face detection event: the tracked time span, the face, camera, gallery and owner
 * it concerns, a decision, a confidence value and two image maps. Images arrive as String-keyed
 * maps, and computed getters turn them into Int-keyed maps through
 * PhotoThumbnailsFetcherKt.fetchThumbnails.
 */
package com.zentarix.sdk.network.data.v5.facedetection

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * decisionMeta and biometricInfo are typed Any, so Gson fills them with its generic maps, lists,
 * strings, numbers or booleans.
 */
public data class FaceEvent(
    val id: String?,
    @SerializedName("track_start")
    val trackStart: Date?,
    @SerializedName("track_end")
    val trackEnd: Date?,
    @SerializedName("face_id")
    val faceId: String?,
    @SerializedName("owner_id")
    val ownerId: String?,
    @SerializedName("camera_id")
    val cameraId: String?,
    @SerializedName("face_gallery_id")
    val faceGalleryId: String?,
    @SerializedName("images")
    val rawImages: Map<String, PhotoThumbnail>?,
    @SerializedName("decision")
    val decision: String?,
    @SerializedName("decision_meta")
    val decisionMeta: Any?,
    @SerializedName("biometric_info")
    val biometricInfo: Any?,
    @SerializedName("confidence_percent")
    val confidencePercent: Float?,
    @SerializedName("matched_image")
    val rawMatchedImage: Map<String, PhotoThumbnail>?,
    @SerializedName("page_marker")
    val pageMarker: String?
) {

    /**
     * This property has no backing field, so Gson skips it, and each access rebuilds the map from
     * rawImages.
     */
    val imagesMap: Map<Int, PhotoThumbnail>
        get() = PhotoThumbnailsFetcherKt.fetchThumbnails(rawImages)
    val matchedImagesMap: Map<Int, PhotoThumbnail>
        get() = PhotoThumbnailsFetcherKt.fetchThumbnails(rawMatchedImage)
}
