/*
 * Holds twenty-one named integer values, each defaulting to 1, so Projection() alone yields an
 * instance with every value set to 1.
 */
package com.galsavik.jss.model

/**
 * Any value can be overridden by name, for example Projection(plugins = 0) sets plugins to 0 and
 * keeps the other twenty at 1.
 */
data class Projection(
    val _misc: Int = 1,
    val _others: Int = 1,
    val available_updates: Int = 1,
    val cameras: Int = 1,
    val connected: Int = 1,
    val created_at: Int = 1,
    val deleted: Int = 1,
    val features: Int = 1,
    val first_online: Int = 1,
    val id: Int = 1,
    val is_bridge: Int = 1,
    val last_offline: Int = 1,
    val last_online: Int = 1,
    val mac_address: Int = 1,
    val name: Int = 1,
    val network_type: Int = 1,
    val online: Int = 1,
    val owner: Int = 1,
    val owner_name: Int = 1,
    val plugins: Int = 1,
    val software_version: Int = 1
)
