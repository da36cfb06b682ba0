/*
 * Models a JSON response about unknown faces for Gson: each @SerializedName key fills its
 * property, and the nested result holds the face list.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

data class UnKnownFaceListResponse(
    var result: Result,
    @SerializedName("next")
    val next: Int? = null,
    @SerializedName("id")
    val id: Long,
    @SerializedName("is_deleted")
    val isDeleted: Long,
    @SerializedName("model_id")
    val modelId: String,
    @SerializedName("owner_id")
    val ownerId: String,
    @SerializedName("show_in_events")
    val showInEvents: Int,
    @SerializedName("sync_state")
    val syncState: Long,
    @SerializedName("timestamp")
    val timestamp: Long,
) {

    data class Result(
        @SerializedName("faces")
        val faceItems: List<Faces.FaceItem>,
        @SerializedName("has_more")
        val hasMore: Boolean,
    ) {

        class Faces {

        }
    }
}
