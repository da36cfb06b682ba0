package com.zentarix.sdk.network.service

/**
 * Describes the calling application. All three values are required and non-null.
 */
data class ClientInfo(
    /** Идентификатор приложения */
    val id: String,

    /** Имя приложения (человекочитаемое) */
    val name: String,

    /** Тип приложения */
    val type: String
)
