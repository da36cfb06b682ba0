/*
 * Holds a single private string constant and no other members.
 */
package com.galsavik.jss.ui.face_event_new.ui;

public final class AddListBottomSheetFragmentKt {
    private static final String ARG_PARAM1 = "param1";
}
