/*
 * Models one camera record as decoded from JSON through Gson's @SerializedName keys, and exposes
 * its per-camera settings through mapper objects. The raw config map is kept as decoded. Each
 * mapper getter wraps that same map in a new mapper on every read, so nothing is cached, and a
 * missing map reaches the mappers as an empty one. Connection, permission, service and feature
 * values fill the four interfaces the class implements, and the private mode string is reduced to
 * a boolean flag.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfig
import com.zentarix.sdk.network.data.v5.cameraconfig.LedConfigMapper
import com.zentarix.sdk.network.data.v5.cameraconfig.MicrophoneConfigMapper
import com.zentarix.sdk.network.data.v5.cameraconfig.NightVisionMapper
import com.zentarix.sdk.network.data.v5.cameraconfig.SoundDetectorConfigMapper
import com.zentarix.sdk.network.data.v5.cameraconfig.VideoStreamConfigMapper
import com.zentarix.sdk.network.data.v5.cameraconfig.motiondetector.MotionDetectorConfigMapper
import com.zentarix.sdk.network.data.v5.cameraconfig.osd.OsdConfigMapper
import java.util.Date

data class Camera(

    @SerializedName("config_state")
    val configState: String,

    @SerializedName("height")
    val height: Int,

    @SerializedName("audio_codec")
    val audioCodec: String,

    @SerializedName("owner")
    val owner: String,

    @SerializedName("timezone")
    val timezone: String,

    @SerializedName("id")
    val id: String,

    @SerializedName("grantee_count")
    val granteeCount: Int,

    @SerializedName("width")
    val width: Int,

    @SerializedName("sound_enabled")
    val isSoundEnabled: Boolean,

    @SerializedName("online")
    override val isOnline: Boolean,

    @SerializedName("type")
    val type: String,

    @SerializedName("owner_name")
    val ownerName: String,

    @SerializedName("last_online")
    val lastOnline: Date?,

    @SerializedName("connected")
    override val isConnected: Boolean,

    @SerializedName("plan")
    val plan: String?,

    @SerializedName("rotation")
    val rotation: Int,

    @SerializedName("geo")
    val geo: List<Float>?,

    @SerializedName("permissions")
    override val permissions: List<String>,

    @SerializedName("first_online")
    val firstOnline: Date?,

    @SerializedName("name")
    val name: String,

    @SerializedName("upside_down")
    val isUpsideDown: Boolean,

    @SerializedName("config")
    val rawConfigMap: Map<String, CameraConfig>?,

    @SerializedName("created_at")
    val createdAt: Date?,

    @SerializedName("server")
    val serverId: String,

    @SerializedName("mode")
    private val mode: String?,

    @SerializedName("explicit_grantee_count")
    val explicitGranteeCount: Int,

    @SerializedName("recording_schedule")
    val recordingSchedule: RecordingSchedule?,

    @SerializedName("cloud_archive_mode")
    val cloudArchiveMode: CameraCloudArchiveModeOptions,

    @SerializedName("video_codec")
    val videoCodec: String,

    @SerializedName("last_offline")
    val lastOffline: Date?,

    @SerializedName("device_model")
    val deviceModel: String?,

    @SerializedName("services")
    override val services: Map<String, Any>?,

    @SerializedName("features")
    override val features: List<String>,

    @SerializedName("turned_off_until")
    override val turnedOffUntil: Long,

) : Featureful, PermissionSystem, ServiceInfo, ConnectionStatus {

    // A new mapper object is built on each access, so a caller reading several settings can keep
    // one instance instead of calling the getter repeatedly. orEmpty() turns a null config into an
    // empty map.
    val videoStreamConfigMapper
        get() = VideoStreamConfigMapper(rawConfigMap.orEmpty())

    // Gets the same rawConfigMap.orEmpty() as every other mapper getter here, so all of them read
    // one shared set of decoded entries.
    val nighVisionConfig: NightVisionMapper
        get() = NightVisionMapper(rawConfigMap.orEmpty())

    val soundDetectorConfig: SoundDetectorConfigMapper
        get() = SoundDetectorConfigMapper(rawConfigMap.orEmpty())

    val microphoneConfig: MicrophoneConfigMapper
        get() = MicrophoneConfigMapper(rawConfigMap.orEmpty())

    val osdCameraConfigs: OsdConfigMapper
        get() = OsdConfigMapper(rawConfigMap.orEmpty())

    val motionDetectorConfig: MotionDetectorConfigMapper
        get() = MotionDetectorConfigMapper(rawConfigMap.orEmpty())

    // This is the last of the seven mapper getters. Like the rest, it passes
    // rawConfigMap.orEmpty(), so a camera with no config still returns a mapper rather than null.
    val ledConfigMapper: LedConfigMapper
        get() = LedConfigMapper(rawConfigMap.orEmpty())

    // True when the raw mode string is "on"; exposed to Java as getMode()
    @get:JvmName("getMode")
    val isModeOn
        get() = mode?.equals("on", ignoreCase = true) == true

}
