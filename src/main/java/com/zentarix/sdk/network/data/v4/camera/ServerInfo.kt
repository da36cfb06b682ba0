/*
 * Holds camera server details that Gson parses from JSON and builds derived views over them. The
 * plugin map and feature list can be null, so the features and pluginSet getters turn them into
 * empty collections, and hasFeature and hasPlugin query those views. fullName, isDoorbell and
 * isEmbedded test buildType against the companion constants.
 */
package com.zentarix.sdk.network.data.v4.camera

import com.google.gson.annotations.SerializedName

data class ServerInfo(
    @SerializedName("build_type") val buildType: String?,
    private val plugins: Map<String, String>?,
    @SerializedName("bssid") val bssid: String?,
    @SerializedName("vendor") val deviceVendor: String?,
    @SerializedName("device_model") val deviceModel: String?,
    @SerializedName("functions") private val _features: List<CameraFeature>?,
    @SerializedName("wifi_info") val wifiInfo: WifiInfo?,
    @SerializedName("connection_type") val connectionType: ServerConnectionType?
) {
    val features: List<CameraFeature> get() = _features ?: emptyList()

    val fullName: String
        get() = when {
            // When a model is present, the vendor is put in front of it if there is one, for
            // example "X" and "Y" give "X Y". Without a model, the Philips build type splits on
            // the lullaby plugin, and a null buildType ends up as "".
            deviceModel != null -> listOfNotNull(deviceVendor, deviceModel).joinToString(" ")
            buildType == PHILIPS_M120_BUILD_TYPE -> {
                if (hasPlugin(CameraPlugin.LULLABY)) "Philips B120N"
                else "Philips M120"
            }
            else -> buildType
        }.orEmpty()

    val pluginSet: Set<CameraPlugin>
        get() = plugins?.keys.orEmpty().mapNotNull {
            when (it) {
                "mic_sensitivity" -> CameraPlugin.MIC_SENSITIVITY
                "mute_sound" -> CameraPlugin.MUTE_SOUND
                "mute_server" -> CameraPlugin.MUTE_SERVER
                "push_to_talk" -> CameraPlugin.PUSH_TO_TALK
                "ir_led" -> CameraPlugin.IR_LED
                "led_switch" -> CameraPlugin.LED_SWITCH
                "sound_detector" -> CameraPlugin.SOUND_DETECTOR
                "sensors" -> CameraPlugin.SENSORS
                "motion_detector" -> CameraPlugin.MOTION_DETECTOR
                "firmware" -> CameraPlugin.FIRMWARE
                "wifi_setup" -> CameraPlugin.WIFI_SETUP
                "lullaby" -> CameraPlugin.LULLABY
                else -> null
            }
        }.toSet()

    fun hasFeature(feature: CameraFeature) = feature in features

    fun hasPlugin(plugin: CameraPlugin) = plugin in pluginSet

    fun isDoorbell(): Boolean {
        val buildType: String = this.buildType.orEmpty()
        // This uses substring matching, not equality; a null buildType becomes "" and yields
        // false.
        return buildType.contains(DAHUA_DB11_BUILD_TYPE) ||
                buildType.contains(GOSCAM_5100_BUILD_TYPE)
    }

    /**
     * A null buildType yields false.
     */
    fun isEmbedded() = buildType?.startsWith("camera") ?: false

    companion object {
        const val PHILIPS_M120_BUILD_TYPE = "philips_m120_camera"
        const val DAHUA_DB11_BUILD_TYPE = "dahua_db11"
        const val GOSCAM_5100_BUILD_TYPE = "goscam_5100"
    }
}
