/*
 * Holds private constants: three string keys and a page size of 100, with no methods.
 */
package com.galsavik.jss.ui.face_event_new.ui;

public final class AddtoExitPersonFragmentKt {
    private static final String ARG_PARAM1 = "GalleryID";

    private static final String ARG_PARAM2 = "param2";

    private static final String ARG_PARAM3 = "param3";

    private static final int FACE_EVENT_PAGE_SIZE = 100;
}
