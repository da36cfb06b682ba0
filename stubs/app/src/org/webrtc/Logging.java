// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc;

/** Where native WebRTC logs go; nothing native logs here, so only the setting is kept. */
public class Logging {
    public enum Severity {
        LS_INFO
    }

    private static volatile Severity debugOutput;

    private Logging() {
    }

    public static void enableLogToDebugOutput(Severity severity) {
        debugOutput = severity;
    }
}
