/*
 * Camera tariff: a string id with an integer cost.
 */
package com.zentarix.sdk.network.data.v4.camera

data class CameraTariff(
    val id: String,
    val cost: Int
)
