/*
 * Keeps the two fragment argument keys as private string constants.
 */
package com.galsavik.jss.ui.face_event_new.ui;

public final class LinkedListBottomSheetKt {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
}
