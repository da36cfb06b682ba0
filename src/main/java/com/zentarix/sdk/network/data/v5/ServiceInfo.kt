package com.zentarix.sdk.network.data.v5

/**
 * An entity that carries the raw map of its services, keyed by service name.
 */
interface ServiceInfo {
    val services: Map<String, Any>?
}
