/*
 * Gson-mapped data class in which each @SerializedName gives the JSON key and every field is an
 * Int that defaults to 1. Parsing and serializing both go through those annotations, so renaming a
 * property keeps its JSON key as long as the annotation stays.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor; Gson
 * builds the object with all values at 1 and then overwrites only the keys present in the JSON, so
 * a missing key stays 1. owner and owner_name are val, unlike the rest, so Kotlin code cannot
 * reassign them after construction.
 */
data class CamerasRequestJson(


    @SerializedName("id")
    var id: Int = 1,
    @SerializedName("server")
    var server: Int = 1,
    @SerializedName("name")
    var name: Int = 1,
    @SerializedName("created_at")
    var created_at: Int = 1,
    @SerializedName("first_online")
    var first_online: Int = 1,
    @SerializedName("last_online")
    var last_online: Int = 1,
    @SerializedName("last_offline")
    var last_offline: Int = 1,
    @SerializedName("connected")
    var connected: Int = 1,
    @SerializedName("online")
    var online: Int = 1,

    @SerializedName("width")
    var width: Int = 1,
    @SerializedName("height")
    var height: Int = 1,
    @SerializedName("rotation")
    var rotation: Int = 1,
    @SerializedName("sound_enabled")
    var sound_enabled: Int = 1,
    @SerializedName("mode")
    var mode: Int = 1,
    @SerializedName("features")
    var features: Int = 1,
    @SerializedName("timezone")
    var timezone: Int = 1,
    @SerializedName("permissions")
    var permissions: Int = 1,
    @SerializedName("web_player")
    var web_player: Int = 1,
    @SerializedName("services")
    var services: Int = 1,
    @SerializedName("geo")
    var geo: Int = 1,
    @SerializedName("is_cross_line_counter")
    var is_cross_line_counter: Int = 1,
    @SerializedName("analytics_info")
    var analytics_info: Int = 1,
    @SerializedName("_misc")
    var _misc: Int = 1,
    @SerializedName("_others")
    var _others: Int = 1,

    @SerializedName("owner")
    val owner: Int=1,
    @SerializedName("owner_name")
    val owner_name: Int=1


)
