// Stand-in for the native Opus encoder library (not available here): only the members this app calls.
package org.libopus;

/**
 * Encoder calls the push-to-talk code makes. The packets are NOT Opus: each is one header byte
 * (channels - 1) followed by 4-bit IMA ADPCM of the frame's 16-bit little-endian PCM (mixed to
 * mono), so a frame shrinks to about a quarter and its sound can still be read back. Argument
 * checks and error codes follow the Opus rules the caller relies on (a result of 0 or less is a
 * failure).
 */
public final class LibOPUS {
    private static final int OPUS_BAD_ARG = -1;
    private static final int OPUS_BUFFER_TOO_SMALL = -2;
    private static final int OPUS_INVALID_STATE = -6;
    private static final int[] STEPS = {7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37,
            41, 45, 50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279,
            307, 337, 371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552,
            1707, 1878, 2066, 2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132,
            7845, 8630, 9493, 10442, 11487, 12635, 13899, 15289, 16818, 18500, 20350, 22385, 24623, 27086,
            29794, 32767};
    private static final int[] INDEX_ADJUST = {-1, -1, -1, -1, 2, 4, 6, 8};

    private LibOPUS() {
    }

    /** An encoder for speech; sample rates and channel counts are those Opus accepts. */
    public static OpusEncoder encoderCreateVoip(int sampleRate, int channels) {
        switch (sampleRate) {
            case 8000: case 12000: case 16000: case 24000: case 48000:
                break;
            default:
                throw new IllegalArgumentException("unsupported sample rate " + sampleRate);
        }
        if (channels != 1 && channels != 2) {
            throw new IllegalArgumentException("unsupported channel count " + channels);
        }
        return new OpusEncoder(sampleRate, channels);
    }

    /** Encodes frameSize samples per channel from pcm into out; returns the bytes written or an error code. */
    public static int encoderEncode(OpusEncoder encoder, byte[] pcm, int frameSize, byte[] out) {
        if (encoder == null || pcm == null || out == null) return OPUS_BAD_ARG;
        if (encoder.destroyed) return OPUS_INVALID_STATE;
        // Opus frames last 2.5, 5, 10, 20, 40 or 60 ms.
        int tenthsOfMs = frameSize * 10000 / encoder.sampleRate;
        if (frameSize * 10000 % encoder.sampleRate != 0 || (tenthsOfMs != 25 && tenthsOfMs != 50
                && tenthsOfMs != 100 && tenthsOfMs != 200 && tenthsOfMs != 400 && tenthsOfMs != 600)) {
            return OPUS_BAD_ARG;
        }
        if (pcm.length < frameSize * encoder.channels * 2) return OPUS_BAD_ARG;
        int length = 1 + (frameSize + 1) / 2;
        if (out.length < length) return OPUS_BUFFER_TOO_SMALL;

        out[0] = (byte) (encoder.channels - 1);
        java.util.Arrays.fill(out, 1, length, (byte) 0);
        for (int i = 0; i < frameSize; i++) {
            int sum = 0;
            for (int c = 0; c < encoder.channels; c++) {
                int at = (i * encoder.channels + c) * 2;
                sum += (short) ((pcm[at] & 0xff) | (pcm[at + 1] << 8));
            }
            int nibble = adpcm(encoder, sum / encoder.channels);
            out[1 + i / 2] |= (byte) (i % 2 == 0 ? nibble : nibble << 4);
        }
        return length;
    }

    public static void encoderDestroy(OpusEncoder encoder) {
        if (encoder != null) encoder.destroyed = true;
    }

    /** One IMA ADPCM step: the 4-bit code for sample, updating the encoder's predictor. */
    private static int adpcm(OpusEncoder e, int sample) {
        int step = STEPS[e.stepIndex];
        int diff = sample - e.predictor;
        int code = 0;
        if (diff < 0) {
            code = 8;
            diff = -diff;
        }
        int delta = step >> 3;
        if (diff >= step) { code |= 4; diff -= step; delta += step; }
        if (diff >= step >> 1) { code |= 2; diff -= step >> 1; delta += step >> 1; }
        if (diff >= step >> 2) { code |= 1; delta += step >> 2; }
        e.predictor += (code & 8) != 0 ? -delta : delta;
        e.predictor = Math.max(-32768, Math.min(32767, e.predictor));
        e.stepIndex = Math.max(0, Math.min(STEPS.length - 1, e.stepIndex + INDEX_ADJUST[code & 7]));
        return code;
    }
}
