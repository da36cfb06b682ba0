/*
 * Holds one private string constant, used as a camera id key.
 */
package com.galsavik.jss.ui.smart_event;

public final class AreaInvasionFragmentKt {

    private static final String ARG_PARAM1 = "Camera_id";
}
