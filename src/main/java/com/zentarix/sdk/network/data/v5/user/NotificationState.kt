/*
 * Notification status: on, off for good, or off until the time held in untilMillis.
 */
package com.zentarix.sdk.network.data.v5.user

sealed class NotificationState {
    object TurnedOn : NotificationState()
    sealed class TurnedOff : NotificationState() {
        object Permanently : TurnedOff()
        data class Temporarily(val untilMillis: Long) : TurnedOff()
    }
}
