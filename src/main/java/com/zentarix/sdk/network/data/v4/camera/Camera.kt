/*
 * Models a camera as decoded from JSON by Gson, with @SerializedName mapping API keys onto Kotlin
 * property names. Nullable raw fields are read through derived properties that supply defaults:
 * alert and online modes become ON, paid and remote-archive state come from the services object,
 * and doorbell and PTZ support are read from the untyped features map. Cameras sort online first,
 * then paid, then by natural name order, while equality and hashing use only the id.
 */
package com.zentarix.sdk.network.data.v4.camera

import com.google.gson.annotations.SerializedName
import com.zentarix.sdk.core.utils.NaturalOrderSorting
import com.zentarix.sdk.network.data.v4.NotificationChannel
import com.zentarix.sdk.network.data.v5.PtzFeature
import com.zentarix.sdk.network.data.v5.V4ServiceInfo
import java.util.Date

data class Camera(
    val id: Int,
    val name: String,
    @SerializedName("online")
    val isOnline: Boolean,
    val width: Int,
    val height: Int,
    @SerializedName("rotation")
    val rotationAngle: Int,
    @SerializedName("upside_down")
    val isUpsideDown: Boolean?,
    @SerializedName("mute_sound")
    val isMicrophoneMuted: Boolean,
    @SerializedName("link_status")
    val linkStatus: LinkStatus?,
    @SerializedName("tariff")
    val tariff: CameraTariff?,
    @SerializedName("rights")
    val cameraPermissions: List<CameraPermissionTypes>?,
    @SerializedName("services")
    override val services: Services?,
    @SerializedName("connected")
    val isConnected: Boolean,
    @SerializedName("alerts_mode")
    private val _alertsMode: AutoValue?,
    @SerializedName("online_mode")
    private val _onlineMode: AutoValue?,
    @SerializedName("alerts_muted")
    val isAlertsMuted: Boolean,
    @SerializedName("imitate_offline")
    val isImitatingOffline: Boolean,
    @SerializedName("tmp_alerts_muted")
    val isAlertsTemporaryMuted: Boolean,
    @SerializedName("tmp_alerts_muted_until")
    val alertsTemporaryMutedUntil: Date?,
    @SerializedName("tmp_offline")
    val isTemporaryOffline: Boolean,
    @SerializedName("tmp_offline_until")
    val temporaryOfflineUntil: Date?,
    @SerializedName("features")
    private val features: Map<String, Any>?
) : V4ServiceInfo, Comparable<Camera> {

    /**
     * Builds a camera from just id, name and size, with every flag false and every optional field
     * null, so alertsMode and onlineMode read as ON.
     */
    constructor(
        id: Int,
        name: String,
        width: Int,
        height: Int
    ) : this(
        id = id,
        name = name,
        isOnline = false,
        width = width,
        height = height,
        rotationAngle = 0,
        isUpsideDown = false,
        isMicrophoneMuted = false,
        linkStatus = null,
        tariff = null,
        cameraPermissions = null,
        services = null,
        isConnected = false,
        _alertsMode = null,
        _onlineMode = null,
        isAlertsMuted = false,
        isImitatingOffline = false,
        isAlertsTemporaryMuted = false,
        alertsTemporaryMutedUntil = null,
        isTemporaryOffline = false,
        temporaryOfflineUntil = null,
        features = null
    )

    /**
     * A missing alerts_mode falls back to AutoValue.ON.
     */
    val alertsMode
        get() = _alertsMode ?: AutoValue.ON

    /**
     * A missing online_mode also falls back to AutoValue.ON.
     */
    val onlineMode
        get() = _onlineMode ?: AutoValue.ON

    /**
     * Null services or a null status counts as unpaid.
     */
    val isPaid: Boolean
        get() = services?.status?.isActive ?: false

    val isRemoteArchiveActive: Boolean
        get() = services?.remoteArchive?.isActive ?: false

    /**
     * True only when "calls" holds a non-empty map; a missing key or a value of another type gives
     * false.
     */
    val hasDoorbellFeature: Boolean
        get() = (features?.get("calls") as? Map<*, *>)?.isNotEmpty() ?: false

    /**
     * A feature is kept only when the "ptz" map holds Boolean true under that feature's toString()
     * key; a string "true", another value or a missing map excludes it.
     */
    val ptzFeatures: Set<PtzFeature>
        get() = (features?.get("ptz") as? Map<*, *>).let { ptzFeatures ->
            PtzFeature.values().filter {
                (ptzFeatures?.get(it.toString()) as? Boolean) == true
            }.toSet()
        }

    /**
     * Both channel lookups always run; null services makes both false.
     */
    fun hasEnabledNotificationsChannel(): Boolean {
        val (push, email) = listOf(NotificationChannel.PUSH, NotificationChannel.EMAIL).map {
            services?.hasAnyChannel(it) == true
        }
        return push || email
    }

    /**
     * Status decides first; only cameras with equal online and paid flags fall through to the
     * natural name comparison.
     */
    override fun compareTo(other: Camera): Int {
        return COMPARATOR_BY_STATUS.compare(this, other).takeIf { it != 0 }
            ?: NaturalOrderSorting.compare(this.name, other.name)
    }

    /**
     * Compares ids through hashCode, so two cameras with the same id are equal even when every
     * other field differs.
     */
    override fun equals(other: Any?): Boolean {
        return other is Camera && this.hashCode() == other.hashCode()
    }

    override fun hashCode(): Int {
        return id
    }

    companion object {
        /**
         * Selectors are negated because false sorts before true: an online unpaid camera comes
         * before an offline paid one, since online is compared first.
         */
        private val COMPARATOR_BY_STATUS = compareBy<Camera>(
            { !it.isOnline },
            { !it.isPaid }
        )
    }
}
