package com.zentarix.sdk.network.data.v4

/**
 * Def: Схема подключения.
 */
data class ConnectionSchemeObject(val id: String)
