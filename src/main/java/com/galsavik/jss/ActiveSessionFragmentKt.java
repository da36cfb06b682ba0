/*
 * Declares only two private static string constants and no methods.
 */
package com.galsavik.jss;

public final class ActiveSessionFragmentKt {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
}
