/*
 * Maps, through Gson, a paged JSON response about unknown faces: the top level holds status,
 * message, paging and count, and the "data" object nests totals, the "unknown" faces wrapper and a
 * collections list. Gson matches fields by their SerializedName keys, so Kotlin properties can be
 * renamed freely but key strings must match the JSON.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

/**
 * The "data" key fills result and "count" fills c, so these property names differ from their keys.
 */
data class UnKnownFaceListResponse(
    @SerializedName("msg")
    val msg: String,
    @SerializedName("page")
    val page: Int,
    @SerializedName("pages")
    val pages: Int,
    @SerializedName("data")
    val result: Result,
    @SerializedName("status")
    val status: String,
    @SerializedName("count")
    val c: Int,
) {
    /**
     * Because collections is List<Any>, Gson yields generic maps rather than Collection objects.
     */
    data class Result(
        @SerializedName("total")
        val total: Int,
        @SerializedName("unknown_total")
        val unknownTotal: Int,
        @SerializedName("faces")
        val faces: Faces,
        @SerializedName("collections")
        val collections: List<Any>,
        @SerializedName("total_collections")
        val totalCollections: Int
    ) {
        data class Faces(
            @SerializedName("unknown")
            val unknownFaces: UnknownFace2
        ){
        }
        data class Collection(
            @SerializedName("created_at")
            val createdAt: Int,
            @SerializedName("id")
            val id: String,
            @SerializedName("last_event_time")
            val lastEventTime: Int,
            @SerializedName("link")
            val link: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("owner_id")
            val ownerId: String,
            @SerializedName("previous_event_time")
            val previousEventTime: Int,
            @SerializedName("size")
            val size: Size,
            @SerializedName("updated_at")
            val updatedAt: Int
        ){
            /**
             * Holds the media and object counts of one collection.
             */
            data class Size(
                @SerializedName("media")
                val media: Int,
                @SerializedName("objects")
                val objects: Int
            )
        }
    }
}
