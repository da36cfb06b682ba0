// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc;

/** A received audio track: keeps its playout volume (no audio is played here). */
public class AudioTrack {
    private volatile double volume = 1;

    AudioTrack() {
    }

    public void setVolume(double volume) {
        if (volume < 0 || volume > 10) throw new IllegalArgumentException("volume out of range: " + volume);
        this.volume = volume;
    }
}
