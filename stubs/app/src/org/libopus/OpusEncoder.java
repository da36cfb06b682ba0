// Stand-in for the native Opus encoder library (not available here): only the members this app calls.
package org.libopus;

/** One encoder's settings and running state (made by {@link LibOPUS#encoderCreateVoip}). */
public final class OpusEncoder {
    final int sampleRate;
    final int channels;
    int predictor;
    int stepIndex;
    boolean destroyed;

    OpusEncoder(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
    }
}
