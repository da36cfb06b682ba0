/*
 * Declares private constants naming the two argument bundle keys.
 */
package com.galsavik.jss.ui.face_event_new.ui;

public final class ThroughCloudBottomsheetKt {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
}
