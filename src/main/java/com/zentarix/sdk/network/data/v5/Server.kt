/*
 * Models one server device as it arrives in JSON, with Gson mapping each snake_case key onto a
 * Kotlin property through @SerializedName. Besides plain identity and state fields, it keeps
 * nested cameras, plugin and wifi maps and several timestamps. The only logic is isDoorbell, which
 * is derived from deviceType.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Only availableUpdates is nullable here. wifi is left as an untyped map, so its values come back
 * as Gson's generic types, such as Double for numbers.
 */
data class Server(
    @SerializedName(value = "features") val features: List<String>,
    @SerializedName(value = "ip") val ip: String,
    @SerializedName(value = "uin") val uin: Long,
    @SerializedName(value = "device_type") val deviceType: DeviceType,
    @SerializedName(value = "plugins") val plugins: Map<String, String>,
    @SerializedName(value = "owner") val owner: String,
    @SerializedName(value = "timezone") val timezone: String,
    @SerializedName(value = "id") val id: String,
    @SerializedName(value = "cameras") val cameras: List<Camera>,
    @SerializedName(value = "online") val isOnline: Boolean,
    @SerializedName(value = "owner_name") val ownerName: String,
    @SerializedName(value = "software_version") val softwareVersion: String,
    @SerializedName(value = "deleted") val isDeleted: Boolean,
    @SerializedName(value = "last_online") val lastOnline: Date,
    @SerializedName(value = "available_updates") val availableUpdates: String?,
    @SerializedName(value = "connected") val isConnected: Boolean,
    @SerializedName(value = "device_id") val deviceId: String,
    @SerializedName(value = "first_online") val firstOnline: Date,
    @SerializedName(value = "name") val name: String,
    @SerializedName(value = "created_at") val createdAt: Date,
    @SerializedName(value = "wifi") val wifi: Map<String, Any>,
    @SerializedName(value = "last_offline") val lastOffline: Date,
    @SerializedName(value = "network_type") val networkType: String
) {
    /**
     * This is computed on each access rather than stored, so the generated equals, hashCode and
     * toString leave it out. It is true only when deviceType is DOORBELL.
     */
    val isDoorbell: Boolean
        get() = deviceType == DeviceType.DOORBELL
}
