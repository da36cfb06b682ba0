// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc;

public class SoftwareVideoDecoderFactory implements VideoDecoderFactory {
}
