/*
 * Gson model for a people-list reply that extends Response. It holds a result object, which holds
 * a list of items, and each item describes one list with its cameras, color, counts, permissions
 * and flags. Result and Item are nested so the JSON nesting, result then items then each item's
 * fields, maps one to one onto the Kotlin types.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName
import com.galsavik.jss.model.Response

/**
 * Gson reads the "result" key into this field; other fields come from the Response base.
 */
data class PeopleListResponse(
    @SerializedName("result")
    val result: Result
) :
    Response() {
        /**
         * An empty JSON items array gives an empty list here.
         */
        data class Result(
            @SerializedName("items")
            val items: List<Item>
        ) {
            /**
             * Gson fills these fields by reflection. If a key is missing from the JSON, its field
             * is left null, 0 or false, even though the type is declared non-null.
             */
            data class Item(
                @SerializedName("allow_auto_update")
                val allowAutoUpdate: Boolean,
                @SerializedName("allow_search")
                val allowSearch: Boolean,
                @SerializedName("cameras")
                val cameras: List<String>,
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
    }
