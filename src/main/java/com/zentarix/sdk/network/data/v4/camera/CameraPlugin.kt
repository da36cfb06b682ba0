package com.zentarix.sdk.network.data.v4.camera

/**
 * Plugins a v4 server can report; see [ServerInfo.pluginSet] for the raw names.
 */
enum class CameraPlugin {
    ONLINE_STATUS, MIC_SENSITIVITY, MUTE_SOUND, MUTE_SERVER, PUSH_TO_TALK, IR_LED, LED_SWITCH,
    SOUND_DETECTOR, SENSORS, MOTION_DETECTOR, FIRMWARE, WIFI_SETUP, LULLABY
}
