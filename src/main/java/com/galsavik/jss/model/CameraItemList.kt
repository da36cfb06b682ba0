/*
 * Gson maps the JSON for one camera onto this data class, pairing each property with its
 * snake_case key through @SerializedName. The timestamp fields, timezone and device_model are
 * nullable, so JSON that omits them or sends null fits the declared types. Nested objects come
 * from "services" (CameraServiceDetails) and "_misc" (CameraNotificationSettingDetails), which
 * carries the notification settings.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * Properties declared var (online, services, _misc, turned_off_until, device_model, plan) can be
 * changed after parsing, while the rest stay fixed. Non-null types alone do not stop Gson from
 * leaving a field null when its key is missing.
 */
data class CameraItemList
(
    @SerializedName("id")
    val id: String,

    @SerializedName("server")
    val server: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("created_at")
    val created_at: String?,

    @SerializedName("first_online")
    val first_online: Double?,

    @SerializedName("last_offline")
    val last_offline: Double?,

    @SerializedName("last_online")
    val last_online: Double?,

    @SerializedName("connected")
    val connected: Boolean,

    @SerializedName("online")
    var online: Boolean,

    @SerializedName("mode")
    val mode: String,

    @SerializedName("width")
    val width: Int,

    @SerializedName("height")
    val height: Int,

    @SerializedName("sound_enabled")
    val sound_enabled: Boolean,

    @SerializedName("upside_down")
    val upside_down: Boolean,

    @SerializedName("rotation")
    val rotation: Int,

    @SerializedName("features")
    val features: ArrayList<String>,

    @SerializedName("timezone")
    val timezone: String?,

    @SerializedName("permissions")
    val permissions: ArrayList<String>,

    @SerializedName("services")
    var services: CameraServiceDetails,

    @SerializedName("_misc")
    var _misc: CameraNotificationSettingDetails,

    @SerializedName("owner")
    val owner: String,

    @SerializedName("owner_name")
    val owner_name: String,

    @SerializedName("turned_off_until")
    var turned_off_until: Long,

    @SerializedName("device_model")
    var device_model: String?,

    @SerializedName("plan")
    var plan: String

)
