// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc;

/** Receives one remote track (only a type here: the stand-in peer reports streams, not tracks). */
public class RtpReceiver {
    RtpReceiver() {
    }
}
