/*
 * Holds private argument keys, a public people face event type key, and a private page size of
 * 100.
 */
package com.galsavik.jss.ui.face_event_new.face_filter;

public final class PersonInFiltersKt {

    private static final String ARG_PARAM1 = "param1";

    private static final String ARG_PARAM2 = "param2";

    public static final String PEOPLE_FACE_EVENT_TYPE = "People_face_event_type";

    /** face event page size */
    private static final int FACE_EVENT_PAGE_SIZE = 100;

}
