/*
 * Declares "param1", the Bundle key MinimumFaceSize uses for the camera id.
 */
package com.galsavik.jss.ui.face_event_new.ui;

public final class MinimumFaceSizeKt {
    private static final String ARG_PARAM1 = "param1";
}
