/*
 * Gson maps a paged list response onto these nested classes: a data list, plus meta holding a
 * timestamp and a next-page marker string.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName

class KnwonFaceListResponse  {
    /**
     * The outer class has no fields, so Gson must be given Result as the target type.
     */
    data class Result(
        @SerializedName("data")
        val `data`: List<Item>,
        @SerializedName("meta")
        val meta: Meta
    ) {

        data class Meta(
            @SerializedName("paging")
            val paging: Paging,
            @SerializedName("timestamp")
            val timestamp: Long
        ) {
            data class Paging(
                @SerializedName("next")
                val next: Next
            ) {
                /**
                 * Kotlin types the marker as a non-null String.
                 */
                data class Next(
                    @SerializedName("page_marker")
                    val pageMarker: String
                )
            }
        }
    }
}
