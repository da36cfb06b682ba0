/*
 * Services is a Gson-mapped bundle of a camera's service settings. The four "notify>" fields are
 * kept as raw untyped JSON. notificationsChannels turns them into a per-plugin table of which
 * notification channels are on. The public has… queries answer from that table, which is rebuilt
 * on every call rather than stored.
 */
package com.zentarix.sdk.network.data.v4.camera

import com.google.gson.annotations.SerializedName
import com.zentarix.sdk.network.data.v4.NotificationChannel
import com.zentarix.sdk.network.data.v4.NotificationChannels

data class Services(
    @SerializedName("rights")
    val cameraSharingRights: CameraSharingRights?,
    @SerializedName("rights>boost")
    val cameraSharingRightsBoost: CameraSharingRightsBoost?,
    @SerializedName("archive")
    val remoteArchive: CameraArchiveService?,
    @SerializedName("enabled")
    val status: ServicesStatus?,
    @SerializedName("event_clips")
    val eventClipsStatus: EventClipsStatus?,
    @SerializedName("notify>status")
    private val statusNotifyChannels: Any?,
    @SerializedName("notify>motion")
    private val motionNotifyChannels: Any?,
    @SerializedName("notify>sound")
    private val soundNotifyChannels: Any?,
    @SerializedName("notify>sensors")
    private val sensorsNotifyChannels: Any?,
) {

    companion object {

        /**
         * The keys of this map decide which plugins notificationsChannels covers, so a plugin
         * missing here never appears in the table.
         */
        private val notificationsPlugins: Map<CameraPlugin, String> = mapOf(
            CameraPlugin.ONLINE_STATUS to "notify>status",
            CameraPlugin.MOTION_DETECTOR to "notify>motion",
            CameraPlugin.SOUND_DETECTOR to "notify>sound",
            CameraPlugin.SENSORS to "notify>sensors"
        )

    }

    /**
     * Gives each of the four plugins a map holding every entry of
     * NotificationChannels.allChannels, so a looked-up channel is always present as true or false.
     */
    private fun notificationsChannels(): Map<CameraPlugin, Map<NotificationChannel, Boolean>> {
        // The else branch maps any other plugin to null, and null makes all of that plugin's
        // channels false.
        return notificationsPlugins.keys.map { plugin ->
            plugin to when (plugin) {
                CameraPlugin.ONLINE_STATUS -> statusNotifyChannels
                CameraPlugin.MOTION_DETECTOR -> motionNotifyChannels
                CameraPlugin.SOUND_DETECTOR -> soundNotifyChannels
                CameraPlugin.SENSORS -> sensorsNotifyChannels
                else -> null
            }
        }.map { (plugin, value) ->
            val channels = (value as? Map<*, *>)?.get("channels") as? Map<*, *>
            // Expects the raw value to be a JSON object with a nested "channels" object; any other
            // shape leaves channels null.
            plugin to NotificationChannels.allChannels
                .map { channel ->
                    val channelEnabled = channels?.get(channel.toString()) as? Boolean

                    // Precedence example: "channels" mapping the channel to true gives true;
                    // mapping it to {"off": false} gives true only when top-level "active" is
                    // true; {"off": true} gives false.
                    val enabled: Boolean = if (channelEnabled != null) {
                        channelEnabled
                    } else {
                        val topEnabled = (value as? Map<*, *>)?.get("active") == true
                        val channelValue = channels?.get(channel.toString()) as? Map<*, *>
                        val off = channelValue?.get("off") as? Boolean == true
                        // All three conditions must hold, so a missing or non-map channel entry
                        // counts as off.
                        topEnabled && channelValue != null && !off
                    }

                    channel to enabled
                }.toMap()
        }.toMap()
    }

    /**
     * True when at least one of the four plugins has this channel enabled; this rebuilds the table
     * once per plugin checked.
     */
    fun hasAnyChannel(channel: NotificationChannel): Boolean =
        notificationsPlugins.keys.any { hasPluginChannel(it, channel) }

    /**
     * reduce needs a non-empty list; a plugin outside the four mapped ones yields no values and
     * reduce throws instead of returning false.
     */
    fun hasPluginAnyChannel(cameraPlugin: CameraPlugin): Boolean {
        return NotificationChannels.allChannels.mapNotNull {
            notificationsChannels()[cameraPlugin]?.get(it)
        }.reduce { acc, b -> acc || b }
    }

    fun hasPluginChannel(cameraPlugin: CameraPlugin, channel: NotificationChannel): Boolean =
        notificationsChannels()[cameraPlugin]?.get(channel) == true

    fun updateNotificationsChannels(value: NotificationChannels): Services {
        val allChannels = value.map(NotificationChannel::getValue)
        return copy(
            statusNotifyChannels = statusNotifyChannels.updatedChannelsMap(allChannels),
            motionNotifyChannels = motionNotifyChannels.updatedChannelsMap(allChannels),
            soundNotifyChannels = soundNotifyChannels.updatedChannelsMap(allChannels),
            sensorsNotifyChannels = sensorsNotifyChannels.updatedChannelsMap(allChannels),
        )
    }

    // Leaves the channels value unchanged.
    private fun Any?.updatedChannelsMap(channels: List<String>): Any? = this
}
