// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc;

public class GlUtil {
    private GlUtil() {
    }

    /** Nothing to check: no GL calls are made by these stand-ins. */
    public static void checkNoGLES2Error(String msg) {
    }
}
