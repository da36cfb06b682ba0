package com.zentarix.sdk.network.data.v5.user

/**
 * An entity that carries server options by key.
 */
interface OptionControlled {
    val options: Map<String, Any>
}
