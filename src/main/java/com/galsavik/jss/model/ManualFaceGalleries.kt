/*
 * Holds one face gallery record read from JSON, with each property bound by @SerializedName to its
 * snake_case key so the Kotlin names can differ from the wire names.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * The timestamps have three types: createdAt is Int, updatedAt is Double and modifiedAt is Any.
 * Because modifiedAt is Any and folders is List<Any>, Gson fills them with whatever JSON values
 * arrive, such as maps, lists, strings or doubles.
 */
data class ManualFaceGalleries(
        @SerializedName("allow_auto_update")
        var allowAutoUpdate: Boolean,
        @SerializedName("allow_search")
        var allowSearch: Boolean,
        @SerializedName("cameras")
        var cameras: List<String>,
        @SerializedName("color")
        var color: String,
        @SerializedName("created_at")
        var createdAt: Int,
        @SerializedName("face_recognition_engine_id")
        var faceRecognitionEngineId: String,
        @SerializedName("face_terminal_allowed")
        var faceTerminalAllowed: Boolean,
        @SerializedName("folders")
        var folders: List<Any>,
        @SerializedName("id")
        var id: String,
        @SerializedName("link_all_cameras")
        var linkAllCameras: Boolean,
        @SerializedName("modified_at")
        var modifiedAt: Any,
        @SerializedName("name")
        var name: String,
        @SerializedName("owner_id")
        var ownerId: String,
        @SerializedName("sound_notifications")
        var soundNotifications: Boolean,
        @SerializedName("type")
        var type: String,
        @SerializedName("updated_at")
        var updatedAt: Double
)
