/*
 * Static checks of whether a Camera lists a named feature. Each getter rejects a null camera, then
 * returns whether camera.getFeatures() contains that feature's string; the public constants hold
 * those strings for other code to use.
 */
package com.zentarix.sdk.network.data.v5;

import kotlin.jvm.internal.Intrinsics;

public final class CameraFeatures {

  /**
   * Feature names as they appear in a camera's feature list; each has one matching getter below.
   */
  public static final String CLOUD_CONFIG_FEATURE = "cloud_config";
  public static final String FIRMWARE_PLUGIN_NAME = "firmware";
  public static final String LED_SWITCH_PLUGIN_NAME = "led_switch";
  public static final String PUSH_TO_TALK_PLUGIN_NAME = "push_to_talk";
  public static final String MOTION_DETECTOR_PLUGIN_NAME = "motion_detector";
  public static final String MIC_SENSITIVITY_PLUGIN_NAME = "mic_sensitivity";

  public static final String MUTE_SERVER_PLUGIN_NAME = "mute_server";
  public static final String MUTE_SOUND_PLUGIN_NAME = "mute_sound";

  public static final String SOUND_DETECTOR_PLUGIN_NAME = "sound_detector";
  public static final String IR_LED_PLUGIN_NAME = "ir_led";
  public static final String WIFI_SETUP_PLUGIN_NAME = "wifi_setup";


  /**
   * Like the getters for motion detector, LED switch, firmware, push to talk and mic sensitivity,
   * this one spells the name as a literal equal to its constant, so changing CLOUD_CONFIG_FEATURE
   * also needs a change here.
   */
  public static final boolean getHasCloudConfigFeature(Camera camera) {
    Intrinsics.checkNotNullParameter(camera, "<this>");
    return camera.getFeatures().contains("cloud_config");
  }

  public static final boolean getHasMotionDetectorFeature(Camera camera) {
    Intrinsics.checkNotNullParameter(camera, "<this>");
    return camera.getFeatures().contains("motion_detector");
  }

  public static final boolean getHasSoundDetectorFeature(Camera camera) {
    Intrinsics.checkNotNullParameter(camera, "<this>");
    // Uses the constant directly, so a change to SOUND_DETECTOR_PLUGIN_NAME changes this check
    // too.
    return camera.getFeatures().contains(SOUND_DETECTOR_PLUGIN_NAME);
  }

  public static final boolean getHasLedSwitchFeature(Camera camera) {
    Intrinsics.checkNotNullParameter(camera, "<this>");
    return camera.getFeatures().contains("led_switch");
  }

  public static final boolean getHasFirmwareUpdateFeature(Camera camera) {
    Intrinsics.checkNotNullParameter(camera, "<this>");
    return camera.getFeatures().contains("firmware");
  }

  public static final boolean getHasPushToTalkFeature(Camera camera) {
    Intrinsics.checkNotNullParameter(camera, "<this>");
    return camera.getFeatures().contains("push_to_talk");
  }

  public static final boolean getHasMicrophoneSensitivityFeature(Camera camera) {
    Intrinsics.checkNotNullParameter(camera, "<this>");
    return camera.getFeatures().contains("mic_sensitivity");
  }

  public static final boolean getHasMuteServerFeature(Camera camera) {
    Intrinsics.checkNotNullParameter(camera, "<this>");
    return camera.getFeatures().contains(MUTE_SERVER_PLUGIN_NAME);
  }

  public static final boolean getHasMuteSoundFeature(Camera camera) {
    Intrinsics.checkNotNullParameter(camera, "<this>");
    return camera.getFeatures().contains(MUTE_SOUND_PLUGIN_NAME);
  }

  public static final boolean getHasIrLedFeature(Camera camera) {
    Intrinsics.checkNotNullParameter(camera, "<this>");
    return camera.getFeatures().contains(IR_LED_PLUGIN_NAME);
  }

  public static final boolean getHasWifiSetupFeature(Camera camera) {
    Intrinsics.checkNotNullParameter(camera, "<this>");
    return camera.getFeatures().contains(WIFI_SETUP_PLUGIN_NAME);
  }
}
