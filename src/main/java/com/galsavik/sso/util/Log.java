package com.galsavik.sso.util;

/**
 * Logging facade; all methods are no-ops.
 */
public final class Log {

    /**
     * Every method has an empty body, so nothing reaches the system log. Arguments are still
     * evaluated at each call site, so building a message still costs time.
     */
    private static String TAG = "SSO";

    /**
     * The level value use to indicate verbose type of logging.
     */
    public static void v(Object message) {
    }

    /**
     * The level value use to indicate information type of logging.
     */
    public static void i(Object message) {
    }

    /**
     * The level value use to indicate warning type of logging.
     */
    public static void w(Object message) {
    }

    /**
     * The level value use to indicate error type of logging.
     */
    public static void e(Object message) {
    }

    /**
     * The level value use to indicate debug type of logging.
     */
    public static void d(Object message) {
    }

    /**
     * The level value use to indicate debug type of logging.
     */
    public static void debug(Object message) {
    }
}
