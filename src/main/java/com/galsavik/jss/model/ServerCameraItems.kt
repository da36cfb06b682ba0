/*
 * Gson-mapped model of one server entry from a server list, holding its identity, network and
 * software details, ownership, online-status timestamps and its nested cameras. availableUpdates,
 * networkType and softwareVersion accept either camelCase or snake_case JSON keys through their
 * alternate names, so both spellings parse into the same property.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * online and isSelected are the only mutable properties, so they can be changed after parsing.
 * isSelected defaults to false and has no SerializedName annotation.
 */
data class ServerCameraItems(
    @SerializedName("features") val features: List<String?>,
    @SerializedName(value = "availableUpdates", alternate = ["available_updates"]) val availableUpdates: String,
    @SerializedName(value = "networkType", alternate = ["network_type"]) val networkType: String?,
    @SerializedName(value = "softwareVersion", alternate = ["software_version"]) val softwareVersion: String,
    @SerializedName("wifi") val wifi: Map<String, Any>,
    @SerializedName("uin") val uin: Long,
    @SerializedName("ip") val ip: String,
    @SerializedName("id") val id: String,
    @SerializedName("owner") val owner: String,
    @SerializedName("owner_name") val owner_name: String,
    @SerializedName("connected") val connected: Boolean,
    @SerializedName("online") var online: Boolean,
    @SerializedName("name") val name: String,
    @SerializedName("created_at") val created_at: String,
    @SerializedName("first_online") val first_online: String,
    @SerializedName("last_online") val last_online: String,
    @SerializedName("last_offline") val last_offline: String,
    @SerializedName("device_type") val device_type: String?,
    @SerializedName("cameras") val cameras: ArrayList<CameraItemList>,
    var isSelected: Boolean = false
    )
