// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
