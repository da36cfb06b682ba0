/*
 * Describes the JSON for unknown-face listings so Gson can map it: a top-level array of results,
 * each with faces, each face with a list of cameras carrying organization and visibility settings.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Extending ArrayList lets Gson read a top-level JSON array straight into this type, and an empty
 * array yields an empty list.
 */
class UnKnownFaceListResponse : ArrayList<UnKnownFaceListResponse.Result>() {

    data class Result(
        @SerializedName("faces")
        val faces: List<Faces>
    ) {
        data class Faces(
            @SerializedName("cameras")
            val cameras: List<Camera>
        ) {
        }
    }

    /**
     * Gson fills fields typed Any with whatever JSON shape arrives, and because it bypasses the
     * Kotlin constructor, a missing key can leave a non-null field holding null.
     */
    data class Camera(
        @SerializedName("id")
        val id: String,
        @SerializedName("face_gallery_licence_id")
        val faceGalleryLicenceId: String,
        @SerializedName("organization_id")
        val organizationId: Int,
        @SerializedName("part_of_license_group")
        val partOfLicenseGroup: Any,
        @SerializedName("camera_id")
        val cameraId: String,
        @SerializedName("device_unique_id")
        val deviceUniqueId: String,
        @SerializedName("visible_to_organization_levels")
        val visibleToOrganizationLevels: List<String>,
        @SerializedName("internal_id")
        val internalId: String,
        @SerializedName("organization_ids")
        val organizationIds: List<Any>,
        @SerializedName("should_show_non_visible_cameras")
        val shouldShowNonVisibleCameras: Boolean,
        @SerializedName("region_visible_to_organization_levels")
        val regionVisibleToOrganizationLevels: List<Any>,
        @SerializedName("enable_jas")
        val enableJas: Any,
        @SerializedName("face_gallery_entries")
        val faceGalleryEntries: List<Result.Faces.FaceGalleryEntry13>
    )
}
