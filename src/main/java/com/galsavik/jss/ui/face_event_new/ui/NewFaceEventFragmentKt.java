package com.galsavik.jss.ui.face_event_new.ui;

/**
 * Declares the "param1" and "param2" argument keys, both private to this class.
 */
public final class NewFaceEventFragmentKt {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
}
