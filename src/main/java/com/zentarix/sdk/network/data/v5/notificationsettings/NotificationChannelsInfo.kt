package com.zentarix.sdk.network.data.v5.notificationsettings

/**
 * An entity that carries the switches of its notification channels.
 */
interface NotificationChannelsInfo {
    val channels: ChannelSwitches?
}
