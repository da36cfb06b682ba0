// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc;

import android.content.Context;

/** Makes peer connections; initialize() must come first, as with the native library. */
public class PeerConnectionFactory {
    private static volatile boolean initialized;

    public static class Options {
    }

    public static class InitializationOptions {
        final Context applicationContext;

        private InitializationOptions(Context applicationContext) {
            this.applicationContext = applicationContext;
        }

        public static Builder builder(Context applicationContext) {
            return new Builder(applicationContext);
        }

        public static class Builder {
            private final Context applicationContext;

            Builder(Context applicationContext) {
                this.applicationContext = applicationContext;
            }

            public Builder setEnableVideoHwAcceleration(boolean enable) {
                return this;
            }

            /**
             * Ignores the flag here, while the library's builder keeps it so that initialize() can
             * start the internal tracer.
             */
            public Builder setEnableInternalTracer(boolean enable) {
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(applicationContext);
            }
        }
    }

    public static void initialize(InitializationOptions options) {
        if (options == null || options.applicationContext == null) {
            throw new IllegalArgumentException("an application context is required");
        }
        initialized = true;
    }

    public PeerConnectionFactory(Options options, VideoEncoderFactory encoderFactory, VideoDecoderFactory decoderFactory) {
        if (!initialized) {
            throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
        }
    }

    /**
     * Does nothing in this stub, while the library passes both EGL contexts on to its hardware
     * video encoder and decoder.
     */
    public void setVideoHwAccelerationOptions(EglBase.Context localEglContext, EglBase.Context remoteEglContext) {
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
        if (observer == null) throw new IllegalArgumentException("observer is null");
        return new PeerConnection(rtcConfig, observer);
    }
}
