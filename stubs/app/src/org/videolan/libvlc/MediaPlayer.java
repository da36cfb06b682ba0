// Stand-in for libVLC (not available here): only the members this app calls.
package org.videolan.libvlc;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;

import org.videolan.libvlc.interfaces.IVLCVout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays nothing: play() on a media reports buffering done and "playing", gives the attached view a
 * 1280x720 video size, and counts play time; pause()/stop() end it. An archive URL (one with a
 * start_time query, as the SDK builds them) also gets the fragment-position event (type 336) the
 * app reads, with the position taken from start_time/speed. Events arrive on the main thread.
 * Test hooks: {@link #active()}, {@link #getMedia()}, {@link #endOfStream()}, {@link #getCrop()}.
 */
public class MediaPlayer {
    static final int VIDEO_WIDTH = 1280;
    static final int VIDEO_HEIGHT = 720;
    private static final long ONE_HOUR_MS = 3_600_000L;

    private static final List<MediaPlayer> ACTIVE = new ArrayList<>();

    public static class Event {
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int PositionChanged = 0x10c;
        static final int ArchiveFragment = 336;

        public final int type;
        private final float value;
        private final long fragmentPosition;
        private final long fragmentDuration;

        Event(int type, float value, long fragmentPosition, long fragmentDuration) {
            this.type = type;
            this.value = value;
            this.fragmentPosition = fragmentPosition;
            this.fragmentDuration = fragmentDuration;
        }

        public float getBuffering() {
            return value;
        }

        public float getPositionChanged() {
            return value;
        }

        public long getFragmentPosition() {
            return fragmentPosition;
        }

        public long getFragmentDuration() {
            return fragmentDuration;
        }

        public float getFragmentSpeed() {
            return value;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final VideoOutput vout = new VideoOutput();
    private Media media;
    private EventListener listener;
    private int volume = 100;
    private boolean playing;
    private boolean released;
    private long playedMs;
    private long playingSince;
    private int rotation;
    private final int[] crop = new int[4];

    public MediaPlayer(LibVLC libVLC) {
        if (libVLC == null || libVLC.isReleased()) {
            throw new IllegalStateException("LibVLC is released");
        }
        synchronized (ACTIVE) {
            ACTIVE.add(this);
        }
    }

    /** Test hook: the players made and not yet released, oldest first. */
    public static List<MediaPlayer> active() {
        synchronized (ACTIVE) {
            return new ArrayList<>(ACTIVE);
        }
    }

    public synchronized void setMedia(Media media) {
        if (released) return;
        stop();
        if (media != null) media.retain();
        if (this.media != null) this.media.release();
        this.media = media;
    }

    public synchronized Media getMedia() {
        return media;
    }

    public synchronized void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public synchronized int setVolume(int volume) {
        if (volume < 0 || volume > 200) return -1;
        this.volume = volume;
        return 0;
    }

    public synchronized int getVolume() {
        return volume;
    }

    public synchronized long getTime() {
        // Play time is counted on the uptime clock since play, not read from a stream: with 2000
        // ms played before a pause and play resumed 500 ms ago, it gives 2500.
        return playing ? playedMs + SystemClock.uptimeMillis() - playingSince : playedMs;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    /**
     * Nothing is decoded here: play only posts Buffering at 100 then Playing, and reports a fixed
     * 1280x720 video to the attached listener; libVLC instead opens the media and reports events
     * as the stream actually loads, including EncounteredError when it cannot.
     */
    public synchronized void play() {
        if (released || media == null || playing) return;
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        post(new Event(Event.Buffering, 100f, 0, 0));
        post(new Event(Event.Playing, 0, 0, 0));
        Uri uri = media.getUri();
        String start = uri != null && uri.isHierarchical() ? uri.getQueryParameter("start_time") : null;
        if (start != null) {
            long startMs = Long.parseLong(start);
            String end = uri.getQueryParameter("end_time");
            String speedParam = uri.getQueryParameter("speed");
            int speed = speedParam == null ? 1 : Integer.parseInt(speedParam);
            long duration = end == null ? ONE_HOUR_MS : Long.parseLong(end) - startMs;
            post(new Event(Event.ArchiveFragment, speed, startMs + speed * playedMs, duration - speed * playedMs));
        }
        vout.videoShown();
    }

    public synchronized void pause() {
        if (!playing) return;
        playedMs = getTime();
        playing = false;
        post(new Event(Event.Paused, 0, 0, 0));
    }

    /**
     * Unlike libVLC, which reports a Stopped event, stop here posts no event and only resets the
     * play time to zero.
     */
    public synchronized void stop() {
        playing = false;
        playedMs = 0;
    }

    /** Test hook: the stream ends, as a finished recording would. */
    public synchronized void endOfStream() {
        if (!playing) return;
        playedMs = getTime();
        playing = false;
        post(new Event(Event.EndReached, 0, 0, 0));
    }

    public synchronized void release() {
        if (released) return;
        stop();
        released = true;
        listener = null;
        if (media != null) media.release();
        media = null;
        synchronized (ACTIVE) {
            ACTIVE.remove(this);
        }
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    /** Writes a black PNG of the video size (or the size asked for) while a video is shown. */
    public synchronized boolean takeSnapshot(String path, int width, int height) {
        if (!playing) return false;
        int w = width > 0 ? width : VIDEO_WIDTH;
        int h = height > 0 ? height : (width > 0 ? width * VIDEO_HEIGHT / VIDEO_WIDTH : VIDEO_HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    public synchronized void setCrop(int x, int y, int width, int height) {
        crop[0] = x;
        crop[1] = y;
        crop[2] = width;
        crop[3] = height;
    }

    /** Test hook: the crop last set (the four values in the order given). */
    public synchronized int[] getCrop() {
        return crop.clone();
    }

    public synchronized void setRotation(int angle) {
        rotation = angle;
    }

    private void post(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                EventListener l;
                synchronized (MediaPlayer.this) {
                    l = listener;
                }
                if (l != null) l.onEvent(event);
            }
        });
    }

    /** The player's video output: tells the attached listener the video size once it is shown. */
    private class VideoOutput implements IVLCVout {
        private Object view;
        private OnNewVideoLayoutListener layoutListener;
        private int windowWidth;
        private int windowHeight;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            synchronized (MediaPlayer.this) {
                view = videoSurfaceView;
            }
        }

        @Override
        public void setVideoView(TextureView videoTextureView) {
            synchronized (MediaPlayer.this) {
                view = videoTextureView;
            }
        }

        @Override
        public void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener) {
            synchronized (MediaPlayer.this) {
                if (view == null) throw new IllegalStateException("no video view set");
                layoutListener = onNewVideoLayoutListener;
                if (playing) videoShown();
            }
        }

        @Override
        public void detachViews() {
            synchronized (MediaPlayer.this) {
                layoutListener = null;
                view = null;
            }
        }

        @Override
        public void setWindowSize(int width, int height) {
            synchronized (MediaPlayer.this) {
                // The window size is kept but never used: the layout listener always gets 1280x720
                // here, where libVLC fits the video output to the window.
                windowWidth = width;
                windowHeight = height;
            }
        }

        /** Called with the player's lock held. */
        void videoShown() {
            final OnNewVideoLayoutListener l = layoutListener;
            if (l == null) return;
            main.post(new Runnable() {
                @Override
                public void run() {
                    l.onNewVideoLayout(VideoOutput.this, VIDEO_WIDTH, VIDEO_HEIGHT, VIDEO_WIDTH, VIDEO_HEIGHT, 1, 1);
                }
            });
        }
    }
}
