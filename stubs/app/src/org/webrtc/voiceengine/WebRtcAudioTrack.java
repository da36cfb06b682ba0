// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc.voiceengine;

/** Audio playout of received calls: keeps the error callback (no audio device is opened here). */
public class WebRtcAudioTrack {
    public interface WebRtcAudioTrackErrorCallback {
        void onWebRtcAudioTrackInitError(String errorMessage);

        void onWebRtcAudioTrackStartError(String errorMessage);

        void onWebRtcAudioTrackError(String errorMessage);
    }

    private static volatile WebRtcAudioTrackErrorCallback errorCallback;

    private WebRtcAudioTrack() {
    }

    public static void setErrorCallback(WebRtcAudioTrackErrorCallback callback) {
        errorCallback = callback;
    }
}
