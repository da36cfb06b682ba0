/*
 * Gson maps a JSON reply whose result object holds a faces array, and the nested Faces type
 * describes one gallery entry with its people and total face count.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class UnKnownFaceListResponse (
    @SerializedName("result")
    val result: Result,
) {
    /**
     * faces is declared as List<Any>, so Gson builds each element from the raw JSON value, giving
     * generic maps for objects rather than Faces instances.
     */
    data class Result(
        @SerializedName("faces")
        val faces: List<Any>,
    ) {
        /**
         * SerializedName ties each property to a snake_case JSON key, so renaming a Kotlin
         * property leaves parsing unchanged.
         */
        data class Faces(
            @SerializedName("face_gallery_id")
            val faceGalleryId: String,
            @SerializedName("id")
            val id: String,
            @SerializedName("owner_id")
            val ownerId: String,
            @SerializedName("people")
            val people: List<Person>,
            @SerializedName("total_face")
            val totalFace: Int,
        ) {
        }
    }
}
