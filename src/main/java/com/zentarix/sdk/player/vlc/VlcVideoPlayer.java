/*
 * Wraps a LibVLC MediaPlayer behind the IVideoPlayer interface and turns its native events into
 * calls on optional listeners. load builds a Media for a URL, stops any current media first,
 * attaches the event listener and starts playback; play, pause and stop act only once media has
 * been set. A partial wake lock is taken when playback starts and released on pause, end of stream
 * or dispose, so the CPU keeps running while a stream plays with the screen off. The listener
 * object also serves as the lock that guards the listener fields between the setters and the event
 * callbacks. After dispose, the playback and query methods do nothing or return 0 or false.
 */
package com.zentarix.sdk.player.vlc;

import android.content.Context;
import android.net.Uri;
import android.os.PowerManager;

import androidx.annotation.IntRange;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentarix.sdk.player.IVideoPlayer;

import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class VlcVideoPlayer implements IVideoPlayer {

    private static final String TAG = "zentarix:vlcVideoPlayer";
    private final VlcPlayerFactory mFactory;
    private final MediaPlayer mPlayer;
    @Nullable
    private final PowerManager.WakeLock mWakeLock;

    public VlcVideoPlayer(final VlcPlayerFactory factory, final Context context) {
        mFactory = factory;
        // Each player gets its own native MediaPlayer but shares the factory's LibVlc instance,
        // which load also uses to build each Media.
        mPlayer = new MediaPlayer(factory.mLibVlc);
        final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // If the system returns no power service, the wake lock stays null and playback runs
        // without one.
        mWakeLock = (null != powerManager) ? powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG) : null;
    }

    /**
     * Runs for each native event. It is registered only in load, so no events arrive before the
     * first load, and events after dispose are dropped by the mIsActive check. Listener fields are
     * read under the same lock the setters take, so a listener swapped from another thread is seen
     * either as the old one or the new one.
     */
    private final MediaPlayer.EventListener mMediaPlayerListener = new MediaPlayer.EventListener() {
        @Override
        public void onEvent(final MediaPlayer.Event event) {
            if (!mIsActive) {
                return;
            }
            switch (event.type) {
                case MediaPlayer.Event.Playing:
                    // The isHeld check stops acquires from stacking: wake locks are reference
                    // counted by default, so repeated Playing events would otherwise need as many
                    // releases.
                    if ((null != mWakeLock) && !mWakeLock.isHeld()) {
                        mWakeLock.acquire();
                    }
                    break;

                case MediaPlayer.Event.Paused:
                    if (mWakeLock.isHeld()) {
                        mWakeLock.release();
                    }
                    break;

                case MediaPlayer.Event.EndReached:
                    if (mWakeLock.isHeld()) {
                        mWakeLock.release();
                    }
                    synchronized (mMediaPlayerListener) {
                        if (null != mCompleteListener) {
                            mCompleteListener.onPlayerComplete(VlcVideoPlayer.this);
                        }
                    }
                    break;

                case MediaPlayer.Event.EncounteredError:
                    synchronized (mMediaPlayerListener) {
                        if (null != mErrorListener) {
                            mErrorListener.onError(VlcVideoPlayer.this);
                        }
                    }
                    break;

                case MediaPlayer.Event.Buffering:
                    synchronized (mMediaPlayerListener) {
                        if (null != mBufferingListener) {
                            mBufferingListener.onBuffering(VlcVideoPlayer.this, event.getBuffering());
                        }
                    }
                    break;

                case MediaPlayer.Event.PositionChanged:
                    synchronized (mMediaPlayerListener) {
                        if (null != mPositionChangedListener) {
                            mPositionChangedListener.onPositionChanged(VlcVideoPlayer.this, event.getPositionChanged());
                        }
                    }
                    break;

                // archive fragment position event
                case 336:
                    synchronized (mMediaPlayerListener) {
                        if (null != mArchivePositionListener) {
                            mArchivePositionListener.onArchivePosition(VlcVideoPlayer.this, event.getFragmentPosition(),
                                    event.getFragmentDuration(), event.getFragmentSpeed());
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Starts true and is cleared once, by dispose; the playback, query and setting methods check
     * it before touching the native player.
     */
    private boolean mIsActive = true;
    /**
     * Set by load and cleared by stop. It makes play and pause return early when the player has no
     * media.
     */
    private boolean mHasMedia;
    @Nullable
    private IPlayerCompleteListener mCompleteListener;
    @Nullable
    private IPlayerErrorListener mErrorListener;
    @Nullable
    private IBufferingListener mBufferingListener;
    @Nullable
    private IPositionChangedListener mPositionChangedListener;
    @Nullable
    private IArchivePositionListener mArchivePositionListener;

    @MainThread
    @Override
    public void load(
            @NonNull
            final String url) {
        if (!mIsActive) {
            return;
        }
        final Uri uri = Uri.parse(url);
        // Stopping first clears mHasMedia and halts the previous stream before the new Media
        // replaces it.
        stop();
        final Media media = new Media(mFactory.mLibVlc, uri);
        // Enables hardware decoding without forcing it, then sets the clock jitter and clock
        // synchronisation options to zero for this media only.
        media.setHWDecoderEnabled(true, false);
        media.addOption(":clock-jitter=0");
        media.addOption(":clock-synchro=0");
        mPlayer.setMedia(media);
        media.release();
        mHasMedia = true;
        // The listener and a volume of 100 are applied on every load, so a volume set before this
        // load does not carry over.
        mPlayer.setEventListener(mMediaPlayerListener);
        mPlayer.setVolume(100);
        // Succeeds because mHasMedia was set just above.
        play();
    }

    @Override
    public void setPlayerErrorListener(final IPlayerErrorListener listener) {
        synchronized (mMediaPlayerListener) {
            mErrorListener = listener;
        }
    }

    @Override
    public void setCompleteListener(final IPlayerCompleteListener listener) {
        synchronized (mMediaPlayerListener) {
            mCompleteListener = listener;
        }
    }

    @Override
    public void setBufferingListener(final IBufferingListener listener) {
        synchronized (mMediaPlayerListener) {
            mBufferingListener = listener;
        }
    }

    @Override
    public void setPositionChangedListener(final IPositionChangedListener listener) {
        synchronized (mMediaPlayerListener) {
            mPositionChangedListener = listener;
        }
    }

    @Override
    public void setArchivePositionListener(final IArchivePositionListener listener) {
        synchronized (mMediaPlayerListener) {
            mArchivePositionListener = listener;
        }
    }

    @MainThread
    @Override
    public long getPosition() {
        if (!mIsActive) {
            return 0;
        }
        // Returns LibVLC's current playback time in milliseconds, or 0 after dispose.
        return mPlayer.getTime();
    }

    @MainThread
    @Override
    public int getVolume() {
        if (!mIsActive) {
            return 0;
        }
        return mPlayer.getVolume();
    }

    @MainThread
    @Override
    public boolean hasMedia() {
        return mIsActive && mHasMedia;
    }

    @MainThread
    @Override
    public boolean isPlaying() {
        return mIsActive && mPlayer.isPlaying();
    }

    @MainThread
    @Override
    public boolean takeSnapshot(final String path, final int width, final int height) {
        if (!mIsActive) {
            return false;
        }
        return mPlayer.takeSnapshot(path, width, height);
    }

    @MainThread
    @Override
    public void pause() {
        if (!mIsActive) {
            return;
        }
        if (!hasMedia()) {
            return;
        }
        mPlayer.pause();
    }

    @MainThread
    @Override
    public void play() {
        if (!mIsActive) {
            return;
        }
        if (!hasMedia()) {
            return;
        }
        mPlayer.play();
    }

    @MainThread
    @Override
    public void setVolume(
            @IntRange(from = 0, to = 100)
                    int volume) {
        if (!mIsActive) {
            return;
        }
        // The annotation only yields lint warnings, so the range is enforced at run time: 100
        // passes, while 101 or -1 throws.
        if ((volume < 0) || (volume > 100)) {
            throw new IndexOutOfBoundsException("Volume is not in 0..100% range");
        }
        mPlayer.setVolume(volume);
    }

    @MainThread
    @Override
    public void setCrop(int x, int y, int width, int height) {
        if (!mIsActive) {
            return;
        }
        mPlayer.setCrop(x, y, width, height);
    }

    @MainThread
    @Override
    public void setRotation(int angle) {
        if (mIsActive) {
            mPlayer.setRotation(angle);
        }
    }

    @MainThread
    @Override
    public void stop() {
        if (!mIsActive) {
            return;
        }
        if (!hasMedia()) {
            return;
        }
        // Clearing the flag first makes a second stop, or any play or pause after this, return
        // early until the next load.
        mHasMedia = false;
        mPlayer.pause();
        mPlayer.stop();
    }

    @MainThread
    @Override
    public void dispose() {
        if (!mIsActive) {
            return;
        }
        // The flag flips before release so events arriving during teardown are ignored, and a held
        // wake lock is released so it does not outlive the player; a second dispose returns at the
        // check above.
        mIsActive = false;
        if ((null != mWakeLock) && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        mPlayer.release();
    }

    /**
     * Exposes the underlying LibVLC player for features the interface lacks. Calls made on it
     * bypass the mIsActive and mHasMedia checks.
     */
    public MediaPlayer nativePlayer() {
        return mPlayer;
    }
}
