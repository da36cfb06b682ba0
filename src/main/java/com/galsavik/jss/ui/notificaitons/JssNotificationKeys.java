/*
 * Holds the string keys and action values that the notification code uses for intent extras and
 * push payload fields, as mutable static fields on one shared object. Callers reach each value
 * through INSTANCE's getter, and may replace it through the matching setter. Every reader sees the
 * replaced value process-wide. A sender and a receiver therefore agree on a key only while neither
 * side has changed it in between.
 */
package com.galsavik.jss.ui.notificaitons;

import kotlin.jvm.internal.Intrinsics;

public final class JssNotificationKeys {
    /**
     * The only instance; getters and setters are instance methods but read and write static
     * fields, so each call through INSTANCE acts on the one shared set of values.
     */
    public static final JssNotificationKeys INSTANCE = new JssNotificationKeys();

    /**
     * Public static and not final, so these can also be assigned directly, which skips the
     * setter's null check.
     */
    public static String KEY_PUSH_TYPE = "type";
    public static String KEY_PUSH_EVENT = "event";
    /**
     * Private fields can be read or changed only through their getter and setter.
     */
    private static String KEY_GATEWAY = "gateway";
    private static String KEY_MESSAGE = "message";
    private static String KEY_TITLE = "title";
    public static String KEY_TIMESTAMP = "time";
    public static String KEY_PUSH_WHEN = "when";
    public static String KEY_NOTIFICATION_ID = "push_notification_id";
    /**
     * Name of the bundle extra carrying the push payload; the receiver skips its click action when
     * this extra is absent.
     */
    public static String KEY_NOTIFICATION_DATA = "notification_data";
    /**
     * Used twice by the receiver: read from the incoming intent, then written under the same name
     * onto the intent that opens the activity.
     */
    public static String KEY_FROM_BACKGROUND = "fromBackground";
    private static String KEY_NOTIFICATION_DEVICE_ID = "device_id";
    private static String KEY_NOTIFICATION_DEVICE_URL = "image_url";
    private static String KEY_NOTIFICATION_GW_SERIAL_NUMBER = "gateway_id";
    public static String CAMERA_ID_KEY = "CAMERA_ID_KEY";
    public static String CAMERA_NAME = "CAMERA_NAME";

    public static String IS_DOOR_BELL = "IS_DOOR_BELL";
    /**
     * Name of the extra whose string value the receiver compares against CALL_RECEIVE_ACTION and
     * CALL_CANCEL_ACTION.
     */
    public static String CALL_RESPONSE_ACTION_KEY = "CALL_RESPONSE_ACTION_KEY";

    /**
     * Compared with exact, case-sensitive equality, so the sender must put the very value this
     * field holds at the time of sending.
     */
    public static String CALL_CANCEL_ACTION = " CALL_CANCEL_ACTION";
    public static String CALL_RECEIVE_ACTION = " CALL_RECEIVE_ACTION";
    private static String PRIORITY = " priority";

    /**
     * Private so INSTANCE stays the only instance.
     */
    private JssNotificationKeys() {
    }

    /**
     * Returns the current value, including any change an earlier setter call made.
     */
    public final String getCALL_CANCEL_ACTION() {
        return CALL_CANCEL_ACTION;
    }

    public final String getCALL_RECEIVE_ACTION() {
        return CALL_RECEIVE_ACTION;
    }

    public final String getCALL_RESPONSE_ACTION_KEY() {
        return CALL_RESPONSE_ACTION_KEY;
    }

    public final String getCAMERA_ID_KEY() {
        return CAMERA_ID_KEY;
    }

    public final String getCAMERA_NAME() {
        return CAMERA_NAME;
    }

    public final String getIS_DOOR_BELL() {
        return IS_DOOR_BELL;
    }

    public final String getKEY_FROM_BACKGROUND() {
        return KEY_FROM_BACKGROUND;
    }

    public final String getKEY_GATEWAY() {
        return KEY_GATEWAY;
    }

    public final String getKEY_MESSAGE() {
        return KEY_MESSAGE;
    }

    public final String getKEY_NOTIFICATION_DATA() {
        return KEY_NOTIFICATION_DATA;
    }

    public final String getKEY_NOTIFICATION_DEVICE_ID() {
        return KEY_NOTIFICATION_DEVICE_ID;
    }

    public final String getKEY_NOTIFICATION_DEVICE_URL() {
        return KEY_NOTIFICATION_DEVICE_URL;
    }

    public final String getKEY_NOTIFICATION_GW_SERIAL_NUMBER() {
        return KEY_NOTIFICATION_GW_SERIAL_NUMBER;
    }

    public final String getKEY_NOTIFICATION_ID() {
        return KEY_NOTIFICATION_ID;
    }

    public final String getKEY_PUSH_EVENT() {
        return KEY_PUSH_EVENT;
    }

    public final String getKEY_PUSH_TYPE() {
        return KEY_PUSH_TYPE;
    }

    public final String getKEY_PUSH_WHEN() {
        return KEY_PUSH_WHEN;
    }

    public final String getKEY_TIMESTAMP() {
        return KEY_TIMESTAMP;
    }

    public final String getKEY_TITLE() {
        return KEY_TITLE;
    }

    public final String getPRIORITY() {
        return PRIORITY;
    }

    /**
     * Each setter rejects null by throwing before assigning. A field set this way is therefore
     * never null. An intent built with the old value no longer matches once the value changes.
     */
    public final void setCALL_CANCEL_ACTION(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        CALL_CANCEL_ACTION = value;
    }

    public final void setCALL_RECEIVE_ACTION(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        CALL_RECEIVE_ACTION = value;
    }

    public final void setCALL_RESPONSE_ACTION_KEY(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        CALL_RESPONSE_ACTION_KEY = value;
    }

    public final void setCAMERA_ID_KEY(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        CAMERA_ID_KEY = value;
    }

    public final void setCAMERA_NAME(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        CAMERA_NAME = value;
    }

    public final void setIS_DOOR_BELL(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        IS_DOOR_BELL = value;
    }

    public final void setKEY_FROM_BACKGROUND(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        KEY_FROM_BACKGROUND = value;
    }

    public final void setKEY_GATEWAY(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        KEY_GATEWAY = value;
    }

    public final void setKEY_MESSAGE(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        KEY_MESSAGE = value;
    }

    public final void setKEY_NOTIFICATION_DATA(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        KEY_NOTIFICATION_DATA = value;
    }

    public final void setKEY_NOTIFICATION_DEVICE_ID(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        KEY_NOTIFICATION_DEVICE_ID = value;
    }

    public final void setKEY_NOTIFICATION_DEVICE_URL(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        KEY_NOTIFICATION_DEVICE_URL = value;
    }

    public final void setKEY_NOTIFICATION_GW_SERIAL_NUMBER(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        KEY_NOTIFICATION_GW_SERIAL_NUMBER = value;
    }

    public final void setKEY_NOTIFICATION_ID(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        KEY_NOTIFICATION_ID = value;
    }

    public final void setKEY_PUSH_EVENT(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        KEY_PUSH_EVENT = value;
    }

    public final void setKEY_PUSH_TYPE(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        KEY_PUSH_TYPE = value;
    }

    public final void setKEY_PUSH_WHEN(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        KEY_PUSH_WHEN = value;
    }

    public final void setKEY_TIMESTAMP(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        KEY_TIMESTAMP = value;
    }

    public final void setKEY_TITLE(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        KEY_TITLE = value;
    }

    public final void setPRIORITY(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        PRIORITY = value;
    }
}
