/*
 * Holds the five level strings that JSSLogger passes as logType, both as interface fields and
 * again on a Companion holder with the same values.
 */
package com.galsavik.jss.logger;

public interface LOG_TYPE {

    public final static class Companion {
        public static final String V = "verbose";
        public static final String D = "debug";
        public static final String I = "info";
        public static final String E = "error";
        public static final String W = "warning";
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }

    /**
     * Interface fields are implicitly public static final; keep them equal to the Companion ones.
     */
    final String V = "verbose";
    final String D = "debug";
    final String I = "info";
    final String E = "error";
    final String W = "warning";

    public static final Companion Companion = LOG_TYPE.Companion.$$INSTANCE;
}
