/*
 * Holds intent and bundle key names, status codes and limits, plus a few mutable static fields
 * shared by the whole process. The nested Companion reads and writes those same static fields, and
 * the static setSingleClicked and setArchiveFinished methods delegate to it, so both routes change
 * one value. The mutable fields keep their last value until the process ends.
 */
package com.galsavik.jss.uitls;

public final class KeyConstant {

    static {
        // Runs at class load. The field below has no initializer, so this empty string stays in
        // place and getCURRENTBANDWIDTH_STATUS_CODE returns "" rather than null before any setter
        // call.
        CURRENTBANDWIDTH_STATUS_CODE = "";
    }

    public static final String KEY_CAMERA_STATUS = "camera_status";

    public static final String KEY_CAMERA_ID = "camera_id";

    public static final String KEY_CAMERA_NAME = "camera_name";

    public static final String CAMERA_TYPE = "camera_type";

    public static final String INTENT_FROM = "intentFrom";

    /**
     * 3145728 = 3 × 1024 × 1024 bytes, i.e. 3 MiB.
     */
    public static final int MAX_FILE_SIZE = 3145728;

    public static final int CAMERA_DELETED_CODE = 100;

    public static final String CAMERA_DELETED = "isCameraDeleted";

    public static final int CAMERA_SUCCESS_STATUS_CODE = 8899;

    public static final int CAMERA_NOT_FOUND_RESULT = 2;

    /**
     * 5000 ms, i.e. five seconds.
     */
    public static final long AUTO_HIDE_DELAY_MILLIS = 5000L;

    /**
     * Kept as strings so the leading zeros stay part of the code; an int would turn "01040" into
     * 1040.
     */
    public static final String OTP_MAX_ATTEMPT_CODE = "01040";
    public static final String OTP_CODE_INVALID = "01000";

    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_URL = "KEY_URL";

    public static final String ARCHIVE_EXPORT_STATUS_QUEUE = "in_queue";

    public static final String ARCHIVE_EXPORT_STATUS_PREPARING = "in_progress";

    public static final String ARCHIVE_EXPORT_STATUS_READY = "ready";

    /**
     * Mutable and process-wide; any class can change it directly or through
     * Companion.setSingleEventTimestamp.
     */
    public static long singleEventTimestamp;

    public static boolean isSingleClicked;

    public static boolean isArchiveFinished;

    public static String CURRENTBANDWIDTH_STATUS_CODE;

    public static boolean player_selection_status;

    public static final KeyConstant.Companion Companion = new KeyConstant.Companion();

    /**
     * Writes the same static isSingleClicked field as Companion.setSingleClicked.
     */
    public static void setSingleClicked(boolean clicked) {
        Companion.setSingleClicked(clicked);
    }

    public static void setArchiveFinished(boolean value) {
        Companion.setArchiveFinished(value);
    }

    /**
     * Accessors over the outer static fields; the Companion itself holds no state.
     */
    public static final class Companion {
        private Companion() {
        }

        public final String getCURRENTBANDWIDTH_STATUS_CODE() {
            return KeyConstant.CURRENTBANDWIDTH_STATUS_CODE;
        }

        public final boolean getPlayer_selection_status() {
            return KeyConstant.player_selection_status;
        }

        public final void setPlayer_selection_status(boolean status) {
            KeyConstant.player_selection_status = status;
        }

        public final void setCURRENTBANDWIDTH_STATUS_CODE(String statusCode) {
            KeyConstant.CURRENTBANDWIDTH_STATUS_CODE = statusCode;
        }

        public final int getMAX_FILE_SIZE() {
            return KeyConstant.MAX_FILE_SIZE;
        }

        public final long getSingleEventTimestamp() {
            return KeyConstant.singleEventTimestamp;
        }

        public final void setSingleEventTimestamp(long timestamp) {
            KeyConstant.singleEventTimestamp = timestamp;
        }

        public final boolean isSingleClicked() {
            return KeyConstant.isSingleClicked;
        }

        public final void setSingleClicked(boolean clicked) {
            KeyConstant.isSingleClicked = clicked;
        }

        public final boolean isArchiveFinished() {
            return KeyConstant.isArchiveFinished;
        }

        public final void setArchiveFinished(boolean value) {
            KeyConstant.isArchiveFinished = value;
        }
    }
}
