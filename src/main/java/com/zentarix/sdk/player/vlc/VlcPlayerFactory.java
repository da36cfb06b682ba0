/*
 * Builds one LibVLC instance from command-line style options and records which component class
 * currently owns the player. Ownership is keyed on the Context's class, not the instance, so two
 * objects of the same Activity class count as the same owner. Every read and write of the owner is
 * synchronized on mOwner, so the check-and-clear in releasePlayer is atomic. create takes
 * ownership and wires the new player's native MediaPlayer into the given layout.
 */
package com.zentarix.sdk.player.vlc;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.zentarix.sdk.player.IVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.videolan.libvlc.LibVLC;

public class VlcPlayerFactory {

    /**
     * Holds the owning Context class, or null when no one owns the player.
     */
    private final AtomicReference<Class> mOwner = new AtomicReference<>();

    final public LibVLC mLibVlc;

    /**
     * A null options list falls back to getDefaultOptions; either way, LibVLC receives a fresh
     * ArrayList copy.
     */
    public VlcPlayerFactory(Context context, List<String> options) {
        if (options == null)
            options = getDefaultOptions(context);

        final ArrayList<String> newOptions = new ArrayList<>(options);
        mLibVlc = new LibVLC(context, newOptions);
    }

    public static List<String> getDefaultOptions(Context context) {
        List<String> options = new ArrayList<>();

        options.add("--aout=opensles");
        options.add("--audio-time-stretch"); // time stretching
        options.add("--access=https");
        options.add("--no-stats"); // no stats

        options.add("--demux=ffmpeg");
        options.add("--ffmpeg-probesize=1000");
        options.add("--rtsp-tcp");
        options.add("--no-spu"); // disable subtitles
        options.add("--vout=android-display");

        // Verbose logging is added only when the application is built debuggable.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            options.add("-vvv");

        return options;
    }

    public void dispose() {
        mLibVlc.release();
    }

    /**
     * Clears ownership and returns true only if the caller's class is the owner; otherwise the
     * owner is left untouched and false is returned.
     */
    public boolean releasePlayer(Context context) {
        synchronized (mOwner) {
            boolean isOwner = isPlayerOwner(context);
            if (isOwner)
                mOwner.set(null);
            return isOwner;
        }
    }

    public boolean isPlayerOwner(Context context) {
        synchronized (mOwner) {
            return mOwner.get() == context.getClass();
        }
    }

    public void ownPlayer(Context context) {
        synchronized (mOwner) {
            mOwner.set(context.getClass());
        }
    }

    /**
     * Takes ownership unconditionally, replacing any previous owner class.
     */
    public IVideoPlayer create(Context context, VlcVideoLayout videoLayout) {
        synchronized (mOwner) {
            mOwner.set(context.getClass());
            final VlcVideoPlayer player = new VlcVideoPlayer(this, context);
            // The layout needs the native MediaPlayer before startPlayback or relayoutSurface,
            // since getMediaPlayer throws without it.
            videoLayout.setPlayer(player.nativePlayer());
            return player;
        }
    }
}
