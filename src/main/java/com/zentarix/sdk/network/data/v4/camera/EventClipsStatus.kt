/*
 * Event clip status where a missing or null active flag reads as inactive.
 */
package com.zentarix.sdk.network.data.v4.camera

data class EventClipsStatus(private val active: Boolean?) {
    val isActive
        get() = (active == true)
}
