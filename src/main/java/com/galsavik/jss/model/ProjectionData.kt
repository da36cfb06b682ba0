/*
 * Gson-mapped model of a projection record: every scalar field is an Int that defaults to 1, and
 * the JSON key "cameras" fills the nested camerasRequestJson object.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor;
 * ProjectionData() builds a full instance, and camerasRequestJson starts as a fresh
 * CamerasRequestJson() rather than null.
 */
data class ProjectionData(
		@SerializedName("id") var id: Int = 1,
		@SerializedName("owner") var owner: Int = 1,
		@SerializedName("owner_name") var owner_name: Int = 1,
		@SerializedName("created_at") var created_at: Int = 1,
		@SerializedName("first_online") var first_online: Int = 1,
		@SerializedName("last_online") var last_online: Int = 1,
		@SerializedName("last_offline") var last_offline: Int = 1,
		@SerializedName("connected") var connected: Int = 1,
		@SerializedName("online") var online: Int = 1,
		@SerializedName("name") var name: Int = 1,
		@SerializedName("plugins") var plugins: Int = 1,
		@SerializedName("mac_address") var mac_address: Int = 1,
		@SerializedName("software_version") var software_version: Int = 1,
		@SerializedName("available_updates") var available_updates: Int = 1,
		@SerializedName("network_type") var network_type: Int = 1,
		@SerializedName("features") var features: Int = 1,
		@SerializedName("is_bridge") var is_bridge: Int = 1,
		@SerializedName("cameras") var camerasRequestJson: CamerasRequestJson = CamerasRequestJson(),
		@SerializedName("_misc") var _misc: Int = 1,
		@SerializedName("_others") var _others: Int = 1
)
