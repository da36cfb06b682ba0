// Stand-in for WebRTC (not available here): only the members this app calls.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A received video track. Nothing is decoded here: while enabled, the track hands its sinks a
 * blank 1280x720 frame ten times a second (from its own thread, as a decoder would), until the
 * peer connection is disposed.
 */
public class VideoTrack {
    static final int WIDTH = 1280;
    static final int HEIGHT = 720;
    private static final long FRAME_INTERVAL_MS = 100;

    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();
    private volatile boolean enabled = true;
    private volatile boolean disposed;
    private Thread frames;

    VideoTrack() {
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public synchronized void addSink(VideoSink sink) {
        if (sink == null) throw new IllegalArgumentException("The VideoSink is not allowed to be null");
        if (disposed) return;
        sinks.add(sink);
        if (frames == null) {
            frames = new Thread(new Runnable() {
                @Override
                public void run() {
                    deliverFrames();
                }
            }, "VideoTrack frames");
            frames.setDaemon(true);
            frames.start();
        }
    }

    private void deliverFrames() {
        while (!disposed) {
            if (enabled) {
                for (VideoSink sink : sinks) {
                    if (disposed) return;
                    sink.onFrame(new VideoFrame(new BlankBuffer(WIDTH, HEIGHT), 0, System.nanoTime()));
                }
            }
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    synchronized void dispose() {
        disposed = true;
        sinks.clear();
        if (frames != null) frames.interrupt();
    }

    /** A frame buffer of one size with no pixel data to hold (a blank picture). */
    static final class BlankBuffer implements VideoFrame.Buffer {
        private final int width;
        private final int height;

        BlankBuffer(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public void retain() {
        }

        @Override
        public void release() {
        }

        @Override
        public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight) {
            if (cropX < 0 || cropY < 0 || cropWidth <= 0 || cropHeight <= 0
                    || cropX + cropWidth > width || cropY + cropHeight > height) {
                throw new IllegalArgumentException("crop outside the frame");
            }
            return new BlankBuffer(scaleWidth, scaleHeight);
        }
    }
}
