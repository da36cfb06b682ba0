/*
 * Gson maps a JSON reply onto this class, which extends Response, and its nested Result holds one
 * record. That record has ids, a description, a link, a person string, a photo list and creation
 * and update times.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName
import com.galsavik.jss.model.Response

data class CreateFacePersonResponse(

    @SerializedName("result")
    val result: Result

) : Response() {

    /**
     * Gson fills detections, lastEventTime, previousEventTime and the photo items, all typed Any,
     * with whatever JSON shape arrives, such as maps, lists, strings or doubles. createdAt and
     * updatedAt are Int, so a number above 2147483647 fails to parse.
     */
    data class Result(
        @SerializedName("created_at")
        val createdAt: Int,
        @SerializedName("description")
        val description: String,
        @SerializedName("detections")
        val detections: Any,
        @SerializedName("face_gallery_id")
        val faceGalleryId: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("last_event_time")
        val lastEventTime: Any,
        @SerializedName("link")
        val link: String,
        @SerializedName("owner_id")
        val ownerId: String,
        @SerializedName("person")
        val person: String,
        @SerializedName("photos")
        val photos: List<Any>,
        @SerializedName("previous_event_time")
        val previousEventTime: Any,
        @SerializedName("updated_at")
        val updatedAt: Int
    )
}
