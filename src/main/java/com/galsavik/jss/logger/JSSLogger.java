/*
 * Passes the module's log messages to the listener held by JSSCommunicator. The methods v, d, i, e
 * and w each call sendLog with their LOG_TYPE string and no throwable. sendLog adds the JSS_TAG
 * prefix to the tag and hands the entry to the listener, or drops it when there is no listener.
 */
package com.galsavik.jss.logger;

import com.galsavik.jss.application.JSSCommunicator;
import com.galsavik.jss.sso.SurveilanceSSOListener;

import kotlin.jvm.internal.Intrinsics;

public final class JSSLogger {
    public static final String JSS_TAG = "JSS_MODULE ";

    public static final JSSLogger INSTANCE = new JSSLogger();

    private JSSLogger() {
    }

    /**
     * v and e skip the msg null check that d, i and w make. A null msg from them fails only later
     * in sendLog, and only when a listener is set.
     */
    public static void v(String tag, String msg) {
        sendLog(LOG_TYPE.V, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        sendLog(LOG_TYPE.D, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        sendLog(LOG_TYPE.I, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        sendLog(LOG_TYPE.E, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        sendLog(LOG_TYPE.W, tag, msg, null);
    }

    // Forwards the entry to the registered listener; nothing is logged when none is set.
    public static void sendLog(String logType, String tag, String msg, Throwable throwable) {
        SurveilanceSSOListener listener = JSSCommunicator.INSTANCE.getListner();
        if (listener != null) {
            Intrinsics.checkNotNull(logType);
            Intrinsics.checkNotNull(tag);
            // For example, the tag "Camera" becomes "JSS_MODULE Camera"; the trailing space in
            // JSS_TAG separates the two.
            String finalTag = Intrinsics.stringPlus(JSS_TAG, tag);
            Intrinsics.checkNotNull(msg);
            listener.sendLogData(logType, finalTag, msg, throwable);
        }
    }
}
