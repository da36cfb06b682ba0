/*
 * Holds one camera record that Gson decodes from JSON, filling each property from the key named in
 * its @SerializedName annotation. Timestamps such as created_at and last_online stay plain strings
 * and are not parsed into dates. The nested config object is decoded as ConfigDetails.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * Gson matches JSON keys only through the annotation strings. A property can therefore be renamed
 * in Kotlin without harm, but editing a key string stops that field from being decoded.
 */
data class CameraDetails(
    @SerializedName("id") val id: String,
    @SerializedName("server") val server: String,
    @SerializedName("owner_id") val owner_id: String,
    @SerializedName("owner") val owner: String,
    @SerializedName("owner_name") val owner_name: String,
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String,
    @SerializedName("plan") val plan: String,
    @SerializedName("created_at") val created_at: String,
    @SerializedName("first_online") val first_online: String,
    @SerializedName("last_online") val last_online: String,
    @SerializedName("last_offline") val last_offline: String,
    @SerializedName("connected") val connected: Boolean,
    @SerializedName("online") val online: Boolean,
    @SerializedName("mode") val mode: String,
    @SerializedName("turned_off_until") val turned_off_until: Int,
    @SerializedName("video_codec") val video_codec: String,
    @SerializedName("audio_codec") val audio_codec: String,
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int,
    @SerializedName("upside_down") val upside_down: Boolean,
    @SerializedName("sound_enabled") val sound_enabled: Boolean,
    @SerializedName("rotation") val rotation: Int,
    @SerializedName("config") val config: ConfigDetails,
)
