package com.zentarix.sdk.network.data.v5

/**
 * An entity that lists the raw names of the permissions granted on it.
 */
interface PermissionSystem {
    val permissions: List<String>
}
