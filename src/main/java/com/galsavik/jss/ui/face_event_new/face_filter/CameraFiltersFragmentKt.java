/*
 * Holds string constants; only the camera face event type key is visible outside this class.
 */
package com.galsavik.jss.ui.face_event_new.face_filter;

public final class CameraFiltersFragmentKt {

    private static final String ARG_PARAM1 = "param1";

    private static final String ARG_PARAM2 = "param2";

    public static final String CAMERA_FACE_EVENT_TYPE = "Camera_face_event_type";

}
