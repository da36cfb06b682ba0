package com.zentarix.sdk.network.data.v5.notificationsettings

/**
 * An entity whose alerts are muted until [muteUntil], in seconds.
 */
interface MuteInfo {
    val muteUntil: Long?
}
