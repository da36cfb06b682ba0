/*
 * Gson-mapped response model for one page of face-event subscriptions: a result wrapping a list of
 * items plus markers for the next and previous pages. Each SerializedName fixes the JSON key, so
 * Kotlin properties can be renamed without affecting parsing.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName
import com.galsavik.jss.model.Response

data class GetFaceEventSubscription(
    @SerializedName("result")
    val result: Result
) : Response() {
    /**
     * nextPageMarker is typed String, while prevPageMarker is Any, so Gson fills it with whatever
     * generic value the JSON holds.
     */
    data class Result(
        @SerializedName("items")
        val items: List<Item>,
        @SerializedName("next_page_marker")
        val nextPageMarker: String,
        @SerializedName("prev_page_marker")
        val prevPageMarker: Any
    ) {
        /**
         * createdAt is read as a Double, and cameras stays untyped as Any.
         */
        data class Item(
            @SerializedName("cameras")
            val cameras: Any,
            @SerializedName("created_at")
            val createdAt: Double,
            @SerializedName("face_gallery_id")
            val faceGalleryId: String,
            @SerializedName("id")
            val id: String,
            @SerializedName("owner_id")
            val ownerId: String,
            @SerializedName("subscriber_id")
            val subscriberId: String,
            @SerializedName("subscriber_login")
            val subscriberLogin: String,
            @SerializedName("type")
            val type: String
        )
    }
}
