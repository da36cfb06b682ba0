/*
 * Immutable holder for one server record, with snake_case property names and timestamps kept as
 * Double values; only mac_address and software_version are declared nullable.
 */
package com.galsavik.jss.model

data class ServerResult(
        val _misc: MiscData,
        val available_updates: Any,
        val connected: Boolean,
        val created_at: Double,
        val deleted: Boolean,
        val features: List<String>,
        val first_online: Double,
        val id: String,
        val is_bridge: Boolean,
        val last_offline: Double,
        val last_online: Double,
        val mac_address: String?,
        val name: String,
        val network_type: String,
        val online: Boolean,
        val owner: String,
        val owner_name: String,
        val plugins: Plugins,
        val software_version: String?
)
