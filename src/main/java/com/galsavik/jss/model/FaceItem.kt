/*
 * Holds one face record decoded from JSON by Gson, where each @SerializedName maps a snake_case
 * key to a Kotlin property and nested JSON objects become the nested data classes. Images and
 * MatchedImage have the same shape, but each has its own classes, so the type of quality can
 * differ between them.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a var, and data class equality and hashCode use all sixteen constructor
 * properties, so changing one after storing the item in a HashSet or as a map key changes its
 * hash.
 */
data class FaceItem(
    @SerializedName("best_shot_time")
    var bestShotTime: Double,
    @SerializedName("biometric_info")
    var biometricInfo: BiometricInfo,
    @SerializedName("camera_id")
    var cameraId: String,
    @SerializedName("confidence_percent")
    var confidencePercent: Double,
    @SerializedName("face_gallery_id")
    var faceGalleryId: String,
    @SerializedName("face_id")
    var faceId: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("images")
    var images: Images,
    @SerializedName("is_triggered_unique_face_creation")
    var isTriggeredUniqueFaceCreation: Boolean,
    @SerializedName("liveness_state")
    var livenessState: String,
    @SerializedName("mask")
    var mask: String,
    @SerializedName("matched_image")
    var matchedImage: MatchedImage,
    @SerializedName("owner_id")
    var ownerId: String,
    @SerializedName("page_marker")
    var pageMarker: String,
    @SerializedName("track_end")
    var trackEnd: Double,
    @SerializedName("track_start")
    var trackStart: Double,
) {
    /**
     * Gson throws if age arrives with a fraction such as 30.5, because it must fit an Int.
     */
    data class BiometricInfo(
        @SerializedName("age")
        var age: Int,
        @SerializedName("emotion")
        var emotion: String,
        @SerializedName("ethnicity")
        var ethnicity: String,
        @SerializedName("gender")
        var gender: String
    )

    data class Images(
        @SerializedName("original")
        var original: Original,
        @SerializedName("thumbnail_200")
        var thumbnail200: Thumbnail200,
        @SerializedName("thumbnail_300")
        var thumbnail300: Thumbnail300
    ) {
        /**
         * Gson fills resolution with a list of Ints in JSON array order.
         */
        data class Original(
            @SerializedName("quality")
            var quality: Double,
            @SerializedName("resolution")
            var resolution: List<Int>,
            @SerializedName("url")
            var url: String
        )

        /**
         * Here quality is Any, so Gson keeps whatever JSON value arrives: 1 becomes the Double
         * 1.0, a string stays a String and null stays null, so callers must check its type before
         * doing arithmetic.
         */
        data class Thumbnail200(
            @SerializedName("quality")
            var quality: Any,
            @SerializedName("resolution")
            var resolution: List<Int>,
            @SerializedName("url")
            var url: String
        )

        data class Thumbnail300(
            @SerializedName("quality")
            var quality: Any,
            @SerializedName("resolution")
            var resolution: List<Int>,
            @SerializedName("url")
            var url: String
        )
    }

    /**
     * Its classes only mirror those in Images, so an Images.Original cannot be passed where a
     * MatchedImage.Original is expected.
     */
    data class MatchedImage(
        @SerializedName("original")
        var original: Original,
        @SerializedName("thumbnail_200")
        var thumbnail200: Thumbnail200,
        @SerializedName("thumbnail_300")
        var thumbnail300: Thumbnail300
    ) {
        data class Original(
            @SerializedName("quality")
            var quality: Double,
            @SerializedName("resolution")
            var resolution: List<Int>,
            @SerializedName("url")
            var url: String
        )

        /**
         * Here quality is Double rather than Any, so a non-numeric value makes Gson fail the whole
         * FaceItem parse.
         */
        data class Thumbnail200(
            @SerializedName("quality")
            var quality: Double,
            @SerializedName("resolution")
            var resolution: List<Int>,
            @SerializedName("url")
            var url: String
        )

        data class Thumbnail300(
            @SerializedName("quality")
            var quality: Double,
            @SerializedName("resolution")
            var resolution: List<Int>,
            @SerializedName("url")
            var url: String
        )
    }
}
