/*
 * Gson data classes for a faces response: Result lists faces, and each face carries similar boxed
 * photos, similar faces, a minimum distance and a results string.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * Has no members of its own; it only scopes Result.
 */
class UnKnownFaceListResponse {
    data class Result(
        @SerializedName("faces")
        val faces: List<Faces>
    ) {
        data class Faces(
            @SerializedName("__similar_boxed_photos")
            val similarBoxedPhotos: SimilarBoxedPhotos,
            @SerializedName("__similar_faces")
            val similarFaces: SimilarFaces,
            @SerializedName("min_distance")
            val minDistance: Int,
            @SerializedName("results")
            val results: String
        ) {
            /**
             * With elements typed as Any, Gson gives back its default maps, lists, doubles or
             * strings.
             */
            data class SimilarBoxedPhotos(
                @SerializedName("results")
                val results: List<Any>
            )

            data class SimilarFaces(
                @SerializedName("results")
                val results: List<Any>
            )

        }
    }
}
