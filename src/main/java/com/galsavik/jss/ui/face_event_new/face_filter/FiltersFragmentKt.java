package com.galsavik.jss.ui.face_event_new.face_filter;

/**
 * Static constant holder; the page size is 100 face events.
 */
public final class FiltersFragmentKt {

    /** face event page size */
    private static final int FACE_EVENT_PAGE_SIZE = 100;

}
