/*
 * Holds two private constants naming generic first and second parameters.
 */
package com.galsavik.jss.ui.smart_event;

public final class EditTamperingFragmentKt {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
}
