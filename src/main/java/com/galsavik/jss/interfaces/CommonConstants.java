/*
 * Holds shared string keys, format patterns and small integer codes in static fields, reached
 * through the one INSTANCE made here because the constructor is private. Private values are read
 * and replaced only through INSTANCE's getters and setters. Each setter overwrites a static field,
 * so every later getter call in the process sees the change, not just the caller's. Public
 * non-final fields can also be read or assigned directly and share storage with their getters and
 * setters. Public static final fields have no setters and, being compile-time constants, are
 * copied into the code that uses them.
 */
package com.galsavik.jss.interfaces;

public final class CommonConstants {
    /**
     * Fixed identifiers with no getter or setter; code reads these fields directly.
     * DEFAULT_CHANNEL_ID holds the same text as ANY, so comparing against either with equals gives
     * the same result.
     */
    public static final String ALERT_CHANNEL_ID = "Alert";
    public static final String ANY = "ANY";
    public static final String DEFAULT_CHANNEL_ID = "ANY";
    public static final String DELETE_SMART_EVENT = "delete_smart_event";
    public static final String DOORBELL_CHANNEL_ID = "Doorbell";
    /**
     * Not initialized, so it starts at 0, and getDURATION returns 0 until setDURATION runs.
     */
    private static int DURATION;
    /**
     * Three %s slots joined by colons: String.format with "01", "02", "03" gives "01:02:03", and
     * fewer than three arguments throws MissingFormatArgumentException.
     */
    private static String DURATION_FORMATTER = "%s:%s:%s";
    public static final String EDIT_SMART_EVENT = "edit_smart_event";
    public static final String EVENT_CHANNEL_ID = "Face-recognized";
    public static final String FACE_EVENT = "face_event";
    public static final String IF_ACTION = "Action";
    public static final String MOTION_CHANNEL_ID = "Motion";
    public static final String NETWORK_CHANNEL_ID = "Network";
    public static final String SAS_CHANNEL_ID = "SAS notification ";
    public static final String SAS_NOTIFICATION_DATA = "Intent_SAS_Notification";
    public static final String SOUND_CHANNEL_ID = "Sound";
    /**
     * Created while static fields initialize in textual order, so every non-final field declared
     * below still holds its default (null or 0) when the constructor runs. The constructor must
     * therefore not read them; compile-time constants are already set.
     */
    public static final CommonConstants INSTANCE = new CommonConstants();
    /**
     * Holds 8000 until setSAMPLE_RATE replaces it; the setter accepts zero or negative values
     * without any check.
     */
    private static int SAMPLE_RATE = 8000;
    private static String CONTENT_TYPE_VALUE_JSON = "application/json";
    private static String _ID = "id";
    private static String ROOM_NAME = "fifth floor";
    private static String FLOOR_NAME = "Ground floor";
    private static String ROOM_ID = "room_id";
    private static String DEVICE_ID = "device_id";
    private static String DEVICE_NAME = "device_name";
    private static String SCENE_ID = "scene_id";
    /**
     * Same text as DEVICE_NAME, so both name one key: putting both into one Intent or Bundle keeps
     * only the later value. A setter call on either one separates them.
     */
    private static String NEW_DEVICE_NAME = "device_name";
    private static String RULE_ID = "rule_id";
    private static String SCENE_NAME = "scene_name";
    private static String SCENE_ID_TRIGGER = "scene_id_trigger";
    private static String RULE_ID_TRIGGER = "rule_id_trigger";
    private static String SCENE_MODE = "scene_mode";
    private static String GATEWAY_SERIAL_NO = "gateway_serial_no";
    private static String KEY_DEVICE_REMOVED = "device_removed";
    private static String KEY_IS_FIRST_RUN_SETUP = "KEY_IS_FIRST_RUN_SETUP";
    private static String SCENE_STATE = "scene_state";
    /**
     * Six %d slots that take integer arguments only: format(1, 2, 3, 4, 5, 6) yields "1-2-3 4:5:6"
     * with no zero padding, and a String argument throws IllegalFormatConversionException.
     */
    private static String DATE_TIME_TRIGGER_FORMAT = "%d-%d-%d %d:%d:%d";
    private static String DELAY = "D#E#L#A#Y";
    /**
     * PRESET, ALERT_TYPE, WIFI_NAME and SHUTTER_SCENE start as the distinct codes 1 to 4. Their
     * setters do not check for clashes, so two of them can be made equal and then no longer be
     * told apart.
     */
    private static int PRESET = 1;
    private static int ALERT_TYPE = 2;

    private static int WIFI_NAME = 3;
    private static int SHUTTER_SCENE = 4;
    private static String PRESET_CAMERA_ID = "cameraID";
    private static String PRESET_CAMERA_NAME = "cameraName";
    private static String PRESET_EDIT_MODE = "Edit Preset";
    private static String PRESET_SERVICE_NAME = "pre_service_name";
    private static String PRESET_NAME = "pre_name";
    /**
     * An int, unlike the string keys around it; it holds 100 until setREASON_REFRESH_FAILED
     * replaces it.
     */
    private static int REASON_REFRESH_FAILED = 100;
    private static String AUTHENTICATION_FAILED = "Authentication failed";
    private static String ERROR = "ERROR";
    private static String EVENT = "events";
    private static String EVENT_LIST = "event_list";
    private static String KEY_CALL_FROM_ACTIVITY = "KEY_CALL_FROM";
    private static String KEY_LOCAL = "==yLz4SMwilNz4kM5EbLxqDe0RHc:";
    /**
     * Key that FragmentExtKt.openActivity uses for its Intent extra, read through getDATA on each
     * call.
     */
    private static String DATA = "data";
    private static String POSITION = "position";
    private static String DOORBELL_OPENED_ID = "";
    /**
     * Public and not final: direct assignment and the matching setter change the same field, and
     * both kinds of reader see it. The zoom values are strings, so Integer.parseInt on the
     * defaults gives 1000 and -999.
     */
    public static String CAMERA_LEFT = "left";
    public static String CAMERA_RIGHT = "right";
    public static String CAMERA_TOP = "up";
    public static String CAMERA_DOWN = "down";
    public static String CAMERA_ZOOM_IN = "1000";
    public static String CAMERA_ZOOM_OUT = "-999";
    /**
     * Public and mutable like the camera fields; setADMIN and direct assignment write the same
     * storage.
     */
    public static String ADMIN = "admin";
    /**
     * Each of these six values is two lower-case segments joined by one '/'.
     */
    private static String MOTION_SERVICE = "motion_detector/enabled";
    private static String MICROPHONE_SERVICE = "microphone/denoise";
    private static String LED_SERVICE = "led/enabled";
    private static String IR_LED_SERVICE = "night_vision/mode";
    private static String SOUND_SERVICE = "sound_detection/enabled";
    private static String BACKGROUND_AUDIO = "background_audio/enabled";
    /**
     * Public and mutable, so setCLOUD_ARCHIVE_URL or a direct assignment replaces it for all
     * readers.
     */
    public static String CLOUD_ARCHIVE_URL = " ==QdxNoLnNodjzGdrVofaV3exnocwe3f39aL6MHe0RHc:";
    /**
     * The final fields from here through PASSCODE_BACKGROUND_TIME have getters but no setters.
     * PASSCODE_CONFIRMED holds 12 and PASSCODE_BACKGROUND_TIME holds 900000; the underscore is
     * only digit grouping.
     */
    public static final String PASSCODE_TYPE = "passcode_type";
    public static final String PASSCODE_OFF = "passcode_off";
    public static final String PASSCODE_VERIFY = "passcode_verify";
    public static final String PASSCODE = "passcode";
    public static final String PASSCODE_SET = "passcode_set";
    /**
     * Private, so only getAPP_REMOVED_FROM_RECENT exposes it.
     */
    private static final String APP_REMOVED_FROM_RECENT = "app_removed_from_recent";
    public static final String BIOMETRIC_AUTHENTICATION = "biometric_authentication";
    public static final String CHANGE_PASSCODE = "change_passcode";
    public static final int PASSCODE_CONFIRMED = 12;
    public static final String BIOMETRIC_VERIFY_TRUE = "biometric_verify_true";
    public static final String BIOMETRIC_VERIFY_FALSE = "biometric_verify_false";
    public static final String BACKGROUND_TIME = "background_time";
    public static final String AUTHENTICATED = "authenticated";
    public static final int PASSCODE_BACKGROUND_TIME = 900_000;
    /**
     * Four more private values with getters and setters; unlike the final group above, they can be
     * replaced at runtime.
     */
    private static String ANALYTICS = "Analytics";
    private static String SYSTEM = "System";
    private static String BILLING = "Billing";
    private static String THERMAL = "thermal";

    /**
     * Private so that INSTANCE stays the only object; it does no work.
     */
    private CommonConstants() {
    }

    /**
     * Returns the same field that direct reads of ADMIN see; Strings are immutable, so sharing the
     * reference is harmless.
     */
    public final String getADMIN() {
        return ADMIN;
    }

    public final int getALERT_TYPE() {
        return ALERT_TYPE;
    }

    public final String getANALYTICS() {
        return ANALYTICS;
    }

    public final String getAPP_REMOVED_FROM_RECENT() {
        return APP_REMOVED_FROM_RECENT;
    }

    public final String getAUTHENTICATED() {
        return AUTHENTICATED;
    }

    public final String getAUTHENTICATION_FAILED() {
        return AUTHENTICATION_FAILED;
    }

    public final String getBACKGROUND_AUDIO() {
        return BACKGROUND_AUDIO;
    }

    public final String getBACKGROUND_TIME() {
        return BACKGROUND_TIME;
    }

    public final String getBILLING() {
        return BILLING;
    }

    public final String getBIOMETRIC_AUTHENTICATION() {
        return BIOMETRIC_AUTHENTICATION;
    }

    public final String getBIOMETRIC_VERIFY_FALSE() {
        return BIOMETRIC_VERIFY_FALSE;
    }

    public final String getBIOMETRIC_VERIFY_TRUE() {
        return BIOMETRIC_VERIFY_TRUE;
    }

    public final String getCAMERA_DOWN() {
        return CAMERA_DOWN;
    }

    public final String getCAMERA_LEFT() {
        return CAMERA_LEFT;
    }

    public final String getCAMERA_RIGHT() {
        return CAMERA_RIGHT;
    }

    public final String getCAMERA_TOP() {
        return CAMERA_TOP;
    }

    public final String getCAMERA_ZOOM_IN() {
        return CAMERA_ZOOM_IN;
    }

    public final String getCAMERA_ZOOM_OUT() {
        return CAMERA_ZOOM_OUT;
    }

    public final String getCHANGE_PASSCODE() {
        return CHANGE_PASSCODE;
    }

    /**
     * Returns the stored text unchanged.
     */
    public final String getCLOUD_ARCHIVE_URL() {
        return CLOUD_ARCHIVE_URL;
    }

    public final String getCONTENT_TYPE_VALUE_JSON() {
        return CONTENT_TYPE_VALUE_JSON;
    }

    /**
     * Read afresh by each openActivity call, so an earlier setDATA changes the extra key for all
     * later Intents.
     */
    public final String getDATA() {
        return DATA;
    }

    public final String getDATE_TIME_TRIGGER_FORMAT() {
        return DATE_TIME_TRIGGER_FORMAT;
    }

    public final String getDELAY() {
        return DELAY;
    }

    public final String getDEVICE_ID() {
        return DEVICE_ID;
    }

    public final String getDEVICE_NAME() {
        return DEVICE_NAME;
    }

    public final String getDOORBELL_OPENED_ID() {
        return DOORBELL_OPENED_ID;
    }

    public final int getDURATION() {
        return DURATION;
    }

    /**
     * Returns only the pattern; callers do the formatting, for example
     * String.format(getDURATION_FORMATTER(), h, m, s).
     */
    public final String getDURATION_FORMATTER() {
        return DURATION_FORMATTER;
    }

    public final String getERROR() {
        return ERROR;
    }

    public final String getEVENT() {
        return EVENT;
    }

    public final String getEVENT_LIST() {
        return EVENT_LIST;
    }

    public final String getFLOOR_NAME() {
        return FLOOR_NAME;
    }

    public final String getGATEWAY_SERIAL_NO() {
        return GATEWAY_SERIAL_NO;
    }

    public final String getIR_LED_SERVICE() {
        return IR_LED_SERVICE;
    }

    public final String getKEY_CALL_FROM_ACTIVITY() {
        return KEY_CALL_FROM_ACTIVITY;
    }

    public final String getKEY_DEVICE_REMOVED() {
        return KEY_DEVICE_REMOVED;
    }

    public final String getKEY_IS_FIRST_RUN_SETUP() {
        return KEY_IS_FIRST_RUN_SETUP;
    }

    /**
     * Returns the stored string as is; no transformation happens here.
     */
    public final String getKEY_LOCAL() {
        return KEY_LOCAL;
    }

    public final String getLED_SERVICE() {
        return LED_SERVICE;
    }

    public final String getMICROPHONE_SERVICE() {
        return MICROPHONE_SERVICE;
    }

    public final String getMOTION_SERVICE() {
        return MOTION_SERVICE;
    }

    public final String getNEW_DEVICE_NAME() {
        return NEW_DEVICE_NAME;
    }

    public final String getPASSCODE() {
        return PASSCODE;
    }

    /**
     * Returns a compile-time constant; callers that read the field directly get the same 900000.
     */
    public final int getPASSCODE_BACKGROUND_TIME() {
        return PASSCODE_BACKGROUND_TIME;
    }

    public final int getPASSCODE_CONFIRMED() {
        return PASSCODE_CONFIRMED;
    }

    public final String getPASSCODE_OFF() {
        return PASSCODE_OFF;
    }

    public final String getPASSCODE_SET() {
        return PASSCODE_SET;
    }

    public final String getPASSCODE_TYPE() {
        return PASSCODE_TYPE;
    }

    public final String getPASSCODE_VERIFY() {
        return PASSCODE_VERIFY;
    }

    public final String getPOSITION() {
        return POSITION;
    }

    public final int getPRESET() {
        return PRESET;
    }

    public final String getPRESET_CAMERA_ID() {
        return PRESET_CAMERA_ID;
    }

    public final String getPRESET_CAMERA_NAME() {
        return PRESET_CAMERA_NAME;
    }

    public final String getPRESET_EDIT_MODE() {
        return PRESET_EDIT_MODE;
    }

    public final String getPRESET_NAME() {
        return PRESET_NAME;
    }

    public final String getPRESET_SERVICE_NAME() {
        return PRESET_SERVICE_NAME;
    }

    public final int getREASON_REFRESH_FAILED() {
        return REASON_REFRESH_FAILED;
    }

    public final String getROOM_ID() {
        return ROOM_ID;
    }

    public final String getROOM_NAME() {
        return ROOM_NAME;
    }

    public final String getRULE_ID() {
        return RULE_ID;
    }

    public final String getRULE_ID_TRIGGER() {
        return RULE_ID_TRIGGER;
    }

    /**
     * Returns whatever setSAMPLE_RATE last stored, or 8000 if it was never called.
     */
    public final int getSAMPLE_RATE() {
        return SAMPLE_RATE;
    }

    public final String getSCENE_ID() {
        return SCENE_ID;
    }

    public final String getSCENE_ID_TRIGGER() {
        return SCENE_ID_TRIGGER;
    }

    public final String getSCENE_MODE() {
        return SCENE_MODE;
    }

    public final String getSCENE_NAME() {
        return SCENE_NAME;
    }

    public final String getSCENE_STATE() {
        return SCENE_STATE;
    }

    public final int getSHUTTER_SCENE() {
        return SHUTTER_SCENE;
    }

    public final String getSOUND_SERVICE() {
        return SOUND_SERVICE;
    }

    public final String getSYSTEM() {
        return SYSTEM;
    }

    public final String getTHERMAL() {
        return THERMAL;
    }

    public final int getWIFI_NAME() {
        return WIFI_NAME;
    }

    /**
     * Returns "id" unless set_ID has replaced it.
     */
    public final String get_ID() {
        return _ID;
    }

    /**
     * Also changes what direct reads of the public ADMIN field return.
     */
    public final void setADMIN(String admin) {
        ADMIN = admin;
    }

    /**
     * Like every setter here, this is a plain static store with no volatile or locking. Another
     * thread is only guaranteed to see the new value after some other synchronization.
     */
    public final void setALERT_TYPE(int alertType) {
        ALERT_TYPE = alertType;
    }

    public final void setANALYTICS(String analytics) {
        ANALYTICS = analytics;
    }

    public final void setAUTHENTICATION_FAILED(String error) {
        AUTHENTICATION_FAILED = error;
    }

    public final void setBACKGROUND_AUDIO(String backgroundAudio) {
        BACKGROUND_AUDIO = backgroundAudio;
    }

    public final void setBILLING(String billing) {
        BILLING = billing;
    }

    /**
     * Each camera setter writes the public field directly; a null argument is stored and later
     * returned as null.
     */
    public final void setCAMERA_DOWN(String cameraDown) {
        CAMERA_DOWN = cameraDown;
    }

    public final void setCAMERA_LEFT(String cameraLeft) {
        CAMERA_LEFT = cameraLeft;
    }

    public final void setCAMERA_RIGHT(String cameraRight) {
        CAMERA_RIGHT = cameraRight;
    }

    public final void setCAMERA_TOP(String cameraTop) {
        CAMERA_TOP = cameraTop;
    }

    public final void setCAMERA_ZOOM_IN(String cameraZoomIn) {
        CAMERA_ZOOM_IN = cameraZoomIn;
    }

    public final void setCAMERA_ZOOM_OUT(String cameraZoomOut) {
        CAMERA_ZOOM_OUT = cameraZoomOut;
    }

    public final void setCLOUD_ARCHIVE_URL(String cloudArchiveUrl) {
        CLOUD_ARCHIVE_URL = cloudArchiveUrl;
    }

    public final void setCONTENT_TYPE_VALUE_JSON(String contentTypeValueJson) {
        CONTENT_TYPE_VALUE_JSON = contentTypeValueJson;
    }

    /**
     * Changes the extra key used by openActivity; a receiver still reading the old key gets null.
     */
    public final void setDATA(String data) {
        DATA = data;
    }

    /**
     * The new pattern must accept the arguments callers pass: an extra specifier throws
     * MissingFormatArgumentException, while extra arguments are silently ignored.
     */
    public final void setDATE_TIME_TRIGGER_FORMAT(String dateTimeTriggerFormat) {
        DATE_TIME_TRIGGER_FORMAT = dateTimeTriggerFormat;
    }

    public final void setDELAY(String delay) {
        DELAY = delay;
    }

    public final void setDEVICE_ID(String deviceId) {
        DEVICE_ID = deviceId;
    }

    public final void setDEVICE_NAME(String deviceName) {
        DEVICE_NAME = deviceName;
    }

    public final void setDOORBELL_OPENED_ID(String doorbellOpenedId) {
        DOORBELL_OPENED_ID = doorbellOpenedId;
    }

    /**
     * No range check; negative values are stored as given.
     */
    public final void setDURATION(int duration) {
        DURATION = duration;
    }

    /**
     * The same argument-count rule as the date-time pattern applies: the replacement should keep
     * three specifiers.
     */
    public final void setDURATION_FORMATTER(String durationFormatter) {
        DURATION_FORMATTER = durationFormatter;
    }

    public final void setERROR(String error) {
        ERROR = error;
    }

    public final void setEVENT(String event) {
        EVENT = event;
    }

    public final void setEVENT_LIST(String eventList) {
        EVENT_LIST = eventList;
    }

    public final void setFLOOR_NAME(String floorName) {
        FLOOR_NAME = floorName;
    }

    public final void setGATEWAY_SERIAL_NO(String gatewaySerialNo) {
        GATEWAY_SERIAL_NO = gatewaySerialNo;
    }

    public final void setIR_LED_SERVICE(String irLedService) {
        IR_LED_SERVICE = irLedService;
    }

    public final void setKEY_CALL_FROM_ACTIVITY(String keyCallFromActivity) {
        KEY_CALL_FROM_ACTIVITY = keyCallFromActivity;
    }

    public final void setKEY_DEVICE_REMOVED(String keyDeviceRemoved) {
        KEY_DEVICE_REMOVED = keyDeviceRemoved;
    }

    public final void setKEY_IS_FIRST_RUN_SETUP(String keyIsFirstRunSetup) {
        KEY_IS_FIRST_RUN_SETUP = keyIsFirstRunSetup;
    }

    /**
     * Replaces the value for every later getKEY_LOCAL call.
     */
    public final void setKEY_LOCAL(String keyLocal) {
        KEY_LOCAL = keyLocal;
    }

    public final void setLED_SERVICE(String ledService) {
        LED_SERVICE = ledService;
    }

    public final void setMICROPHONE_SERVICE(String microphoneService) {
        MICROPHONE_SERVICE = microphoneService;
    }

    public final void setMOTION_SERVICE(String motionService) {
        MOTION_SERVICE = motionService;
    }

    /**
     * Giving this a value that differs from DEVICE_NAME makes the two keys distinct; until then
     * they collide.
     */
    public final void setNEW_DEVICE_NAME(String newDeviceName) {
        NEW_DEVICE_NAME = newDeviceName;
    }

    public final void setPOSITION(String position) {
        POSITION = position;
    }

    /**
     * No check against ALERT_TYPE, WIFI_NAME or SHUTTER_SCENE, so equal codes are accepted.
     */
    public final void setPRESET(int preset) {
        PRESET = preset;
    }

    public final void setPRESET_CAMERA_ID(String presetCameraId) {
        PRESET_CAMERA_ID = presetCameraId;
    }

    public final void setPRESET_CAMERA_NAME(String presetCameraName) {
        PRESET_CAMERA_NAME = presetCameraName;
    }

    public final void setPRESET_EDIT_MODE(String presetEditMode) {
        PRESET_EDIT_MODE = presetEditMode;
    }

    public final void setPRESET_NAME(String presetName) {
        PRESET_NAME = presetName;
    }

    public final void setPRESET_SERVICE_NAME(String presetServiceName) {
        PRESET_SERVICE_NAME = presetServiceName;
    }

    public final void setREASON_REFRESH_FAILED(int reasonRefreshFailed) {
        REASON_REFRESH_FAILED = reasonRefreshFailed;
    }

    public final void setROOM_ID(String roomId) {
        ROOM_ID = roomId;
    }

    public final void setROOM_NAME(String roomName) {
        ROOM_NAME = roomName;
    }

    public final void setRULE_ID(String ruleId) {
        RULE_ID = ruleId;
    }

    public final void setRULE_ID_TRIGGER(String ruleIdTrigger) {
        RULE_ID_TRIGGER = ruleIdTrigger;
    }

    public final void setSAMPLE_RATE(int sampleRate) {
        SAMPLE_RATE = sampleRate;
    }

    public final void setSCENE_ID(String sceneId) {
        SCENE_ID = sceneId;
    }

    public final void setSCENE_ID_TRIGGER(String sceneIdTrigger) {
        SCENE_ID_TRIGGER = sceneIdTrigger;
    }

    public final void setSCENE_MODE(String sceneMode) {
        SCENE_MODE = sceneMode;
    }

    public final void setSCENE_NAME(String sceneName) {
        SCENE_NAME = sceneName;
    }

    public final void setSCENE_STATE(String sceneState) {
        SCENE_STATE = sceneState;
    }

    public final void setSHUTTER_SCENE(int shutterScene) {
        SHUTTER_SCENE = shutterScene;
    }

    public final void setSOUND_SERVICE(String soundService) {
        SOUND_SERVICE = soundService;
    }

    public final void setSYSTEM(String system) {
        SYSTEM = system;
    }

    public final void setTHERMAL(String thermal) {
        THERMAL = thermal;
    }

    public final void setWIFI_NAME(int wifiName) {
        WIFI_NAME = wifiName;
    }

    /**
     * Stores the argument as given, including null; get_ID then returns it.
     */
    public final void set_ID(String id) {
        _ID = id;
    }
}
