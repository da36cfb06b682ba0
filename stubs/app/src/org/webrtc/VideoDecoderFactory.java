// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc;

/** Makes video decoders (a type only: nothing is decoded here). */
public interface VideoDecoderFactory {
}
