package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * The top-level JSON is an array of Result objects. Subclassing ArrayList lets Gson parse it
 * straight into this class through its no-arg constructor.
 */
class UnKnownFaceListResponse : ArrayList<UnKnownFaceListResponse.Result>() {

    /**
     * Gson fills fields by reflection and skips Kotlin's null checks. Any key missing from the
     * JSON leaves its non-null property null, so callers should guard before use.
     */
    data class Result(
        @SerializedName("faces")
        val faces: List<Faces>
    ) {
        data class Faces(
            @SerializedName("cameras")
            val cameras: List<Camera>
        ) {
            /**
             * Int fields such as createdAt and detections make parsing fail if the JSON number has
             * a fraction or exceeds Int range.
             */
            data class FaceGalleryEntry13(
                @SerializedName("created_at")
                val createdAt: Int,
                @SerializedName("description")
                val description: String,
                @SerializedName("detections")
                val detections: Int,
                @SerializedName("face_gallery_id")
                val faceGalleryId: String,
                @SerializedName("id")
                val id: String,
                @SerializedName("last_event_time")
                val lastEventTime: Double,
                @SerializedName("link")
                val link: String,
                @SerializedName("owner_id")
                val ownerId: String,
                @SerializedName("person")
                val person: String,
                @SerializedName("photos")
                val photos: List<Photo>,
                @SerializedName("previous_event_time")
                val previousEventTime: Any,
                @SerializedName("updated_at")
                val updatedAt: Int

            ) {
                data class Photo(
                    @SerializedName("created_at")
                    val createdAt: Int,
                    @SerializedName("default")
                    val default: Any,
                    @SerializedName("id")
                    val id: String,
                    @SerializedName("thumbnails")
                    val thumbnails: Thumbnails,
                    @SerializedName("url")
                    val url: String
                ) {
                    data class Thumbnails(
                        @SerializedName("original")
                        val original: Original,
                        @SerializedName("thumbnail_200")
                        val thumbnail200: Thumbnail200,
                        @SerializedName("thumbnail_300")
                        val thumbnail300: Thumbnail300
                    ) {
                        data class Original(
                            @SerializedName("quality")
                            val quality: Double,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String
                        )

                        data class Thumbnail300(
                            @SerializedName("quality")
                            val quality: Any,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String
                        )

                        data class Thumbnail200(
                            @SerializedName("quality")
                            val quality: Any,
                            @SerializedName("resolution")
                            val resolution: List<Int>,
                            @SerializedName("url")
                            val url: String
                        )
                    }
                }

            }
        }
    }

    /**
     * Camera sits beside Result but holds entries of the nested type. The JSON nests as faces,
     * then cameras, then face_gallery_entries.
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
