/*
 * Describes one server and its cameras as Gson maps them from JSON, with renamed keys and nullable
 * nested info. Derived getters fill in defaults and build a display string. The feature checks
 * return false when serverInfo or the version info is missing. Servers sort online first, then by
 * natural name order.
 */
package com.zentarix.sdk.network.data.v4.camera

import com.google.gson.annotations.SerializedName
import com.zentarix.sdk.core.utils.NaturalOrderSorting
import java.util.Date

data class Server(
    val id: String,
    val name: String,
    @SerializedName("online") val isOnline: Boolean,
    @SerializedName("owner") val isOwner: Boolean,
    @SerializedName("version") val softwareVersionUpdateInfo: SoftwareVersionUpdateInfo?,
    @SerializedName("info") val serverInfo: ServerInfo?,
    @SerializedName("connected") val isConnected: Boolean,
    @SerializedName("alerts_mode") private val _alertsMode: AutoValue?,
    @SerializedName("online_mode") private val _onlineMode: AutoValue?,
    @SerializedName("alerts_muted") val isAlertsMuted: Boolean,
    // imitate_offline != online != tmp_offline
    @SerializedName("imitate_offline") val isImitatingOffline: Boolean,
    // Is this server forget to send notifications
    @SerializedName("tmp_alerts_muted") val isAlertsTemporaryMuted: Boolean,
    // When the server will start to send notifications
    @SerializedName("tmp_alerts_muted_until") val alertsTemporaryMutedUntil: Date?,
    @SerializedName("tmp_offline") val isTemporaryOffline: Boolean,
    @SerializedName("tmp_offline_until") val temporaryOfflineUntil: Date?,
    @SerializedName("cameras") val cameras: List<Camera>
) : Comparable<Server> {
    /**
     * Builds a placeholder from only an id and cameras: every flag is false, every optional field
     * is null and the name is empty, so both modes fall back to ON.
     */
    constructor(serverId: String, cameras: List<Camera>) : this(
        id = serverId,
        name = "",
        isOnline = false,
        isOwner = false,
        softwareVersionUpdateInfo = null,
        serverInfo = null,
        isConnected = false,
        _alertsMode = null,
        _onlineMode = null,
        isAlertsMuted = false,
        isImitatingOffline = false,
        isAlertsTemporaryMuted = false,
        alertsTemporaryMutedUntil = null,
        isTemporaryOffline = false,
        temporaryOfflineUntil = null,
        cameras = cameras
    )

    /**
     * A missing alerts or online mode in the JSON reads as ON.
     */
    val alertsMode: AutoValue get() = _alertsMode ?: AutoValue.ON
    val onlineMode: AutoValue get() = _onlineMode ?: AutoValue.ON

    /**
     * Uses the id when serverInfo or its fullName is null, and drops a null version; for example,
     * "Hub" with version "2.1" gives "Hub 2.1", and with no info and no version just the id.
     */
    val fullNameAndVersion: String
        get() = listOfNotNull(
            serverInfo?.fullName ?: id,
            softwareVersionUpdateInfo?.currentVersion
        ).joinToString(separator = " ")

    /**
     * Negating the Boolean comparison puts online servers first, since true sorts after false;
     * only when both share the same online state does the natural ordering of name decide.
     */
    override fun compareTo(other: Server): Int =
        (isOnline.compareTo(other.isOnline) * -1)
            .takeIf { it != 0 }
            ?: NaturalOrderSorting.compare(name, other.name)

    fun findCamera(cameraId: Int): Camera? = cameras.find { it.id == cameraId }

    fun hasLocalArchive(): Boolean =
        serverInfo?.hasFeature(CameraFeature.ARCHIVE_RECORDING) == true

    fun hasPushToTalk(): Boolean =
        serverInfo?.hasPlugin(CameraPlugin.PUSH_TO_TALK) == true

    fun isEmbedded(): Boolean = serverInfo?.isEmbedded() == true
    /**
     * A null, empty or blank update string means no update.
     */
    fun isUpdateAvailable(): Boolean =
        softwareVersionUpdateInfo?.update?.isNotBlank() == true
}
