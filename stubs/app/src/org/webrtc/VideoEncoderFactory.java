// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc;

/** Makes video encoders (a type only: nothing is encoded here). */
public interface VideoEncoderFactory {
}
