/*
 * Declares private constants naming two argument bundle keys, "param1" and "param2".
 */
package com.galsavik.jss.ui.face_event_new.ui;

public final class UnknownFacesFragmentKt {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

}
