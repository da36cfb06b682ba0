/*
 * Holds a shared event parsed from JSON by Gson, sorting newest source time first.
 */
package com.zentarix.sdk.network.data.v4

import com.google.gson.annotations.SerializedName
import java.util.Date

data class SharedEvent(
    @SerializedName("token") val token: String,
    @SerializedName("page") val pageUrl: String,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("source.server:source.camera") val cameraId: String?,
    @SerializedName("clip") val clipUrl: String,
    @SerializedName("preview") val previewUrl: String,
    @SerializedName("source.id") val id: String?,
    @SerializedName("source.type") val type: String?,
    @SerializedName("source.time") val timestamp: Date?,
) : Comparable<SharedEvent> {

    /**
     * Sorts in descending order. An event at 2000 ms compared with one at 1000 ms returns -1, so
     * the newer event comes first.
     */
    override fun compareTo(other: SharedEvent): Int = when {
        // Dates are equal when their millisecond values match, giving 0. A null timestamp counts
        // as 0, so it sorts after dated events.
        timestamp != other.timestamp -> if (
            (timestamp?.time ?: 0L) < (other.timestamp?.time ?: 0L)
        ) {
            +1
        } else {
            -1
        }
        else -> 0
    }

}
