/*
 * Holds string constants; only the list face event type key is public.
 */
package com.galsavik.jss.ui.face_event_new.face_filter;

public final class ListFilterFragmentKt {

    private static final String ARG_PARAM1 = "param1";

    private static final String ARG_PARAM2 = "param2";

    public static final String LIST_FACE_EVENT_TYPE = "List_Face_Event_Type";

}
