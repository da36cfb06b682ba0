package com.zentarix.sdk.network.data.v5

/**
 * An entity that lists the raw names of its features.
 */
interface Featureful {
    val features: List<String>
}
