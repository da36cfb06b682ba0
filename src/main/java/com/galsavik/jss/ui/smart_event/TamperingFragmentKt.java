/*
 * Holds one private string constant, the camera id key.
 */
package com.galsavik.jss.ui.smart_event;

public final class TamperingFragmentKt {
    private static final String ARG_PARAM1 = "Camera_id";
}
