/*
 * Power state as a closed hierarchy: on, off permanently, or off until untilMs.
 */
package com.zentarix.sdk.network.data.v5

sealed interface PowerStatus {
    object TurnedOn : PowerStatus
    sealed interface TurnedOff : PowerStatus {
        object Permanently : TurnedOff
        data class Temporarily(val untilMs: Long) : TurnedOff
    }
}
