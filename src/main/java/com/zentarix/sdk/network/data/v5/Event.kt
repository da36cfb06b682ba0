/*
 * Event record parsed from JSON, carrying preview and clip URLs, type, status, timestamp, device
 * and source identifiers, and an optional name and description. The clip length arrives in seconds
 * and stays private, so callers read it through clipDuration in milliseconds.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Event(
    @SerializedName("preview")
    val previewUrl: String?,
    @SerializedName("clip")
    val clipUrl: String?,
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("time")
    val timestamp: Date,
    @SerializedName("status")
    val status: String,
    @SerializedName("date")
    val data: Any,
    @SerializedName("value")
    val value: Any?,
    @SerializedName("user")
    val user: String,
    @SerializedName("delivered")
    val isDelivered: Boolean,
    @SerializedName("chain_id")
    val chainId: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("source_type")
    val sourceType: String,
    @SerializedName("device_type")
    val deviceType: String,
    @SerializedName("clip_duration")
    private val clipDurationInSeconds: Int,
    @SerializedName("source_id")
    val sourceId: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?
){
    /**
     * Widening to Long before multiplying keeps large second counts from overflowing Int; for
     * example 15 seconds yields 15000.
     */
    val clipDuration: Long
        get() = clipDurationInSeconds.toLong() * 1000
}
