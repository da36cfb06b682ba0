/*
 * Describes the JSON shape Gson reads into an object extending Response: a top-level "result"
 * object whose snake_case keys map onto the camelCase properties of the nested Result.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName
import com.galsavik.jss.model.Response

/**
 * Gson fills properties by reflection, so a missing "result" key leaves this non-null property
 * holding null.
 */
data class AddListResponse(
    @SerializedName("result")
    val result: Result
) : Response() {
    /**
     * createdAt, updatedAt and the counts are Int, so a JSON number beyond Int range fails
     * parsing; cameras elements, typed Any, arrive as Gson's generic maps, strings or doubles.
     */
    data class Result(
        @SerializedName("allow_auto_update")
        val allowAutoUpdate: Boolean,
        @SerializedName("allow_search")
        val allowSearch: Boolean,
        @SerializedName("cameras")
        val cameras: List<Any>,
        @SerializedName("color")
        val color: String,
        @SerializedName("created_at")
        val createdAt: Int,
        @SerializedName("face_recognition_engine_id")
        val faceRecognitionEngineId: String,
        @SerializedName("face_terminal_allowed")
        val faceTerminalAllowed: Boolean,
        @SerializedName("faces_count")
        val facesCount: Int,
        @SerializedName("id")
        val id: String,
        @SerializedName("link_all_cameras")
        val linkAllCameras: Boolean,
        @SerializedName("name")
        val name: String,
        @SerializedName("owner_id")
        val ownerId: String,
        @SerializedName("permissions")
        val permissions: List<String>,
        @SerializedName("sound_notifications")
        val soundNotifications: Boolean,
        @SerializedName("subscribers_count")
        val subscribersCount: Int,
        @SerializedName("type")
        val type: String,
        @SerializedName("updated_at")
        val updatedAt: Int
    )
}
