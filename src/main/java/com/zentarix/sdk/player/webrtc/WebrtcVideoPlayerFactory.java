package com.zentarix.sdk.player.webrtc;

import android.app.Activity;

import androidx.annotation.MainThread;

import com.zentarix.sdk.logger.abstraction.Logger;
import com.zentarix.sdk.player.IVideoPlayer;

/**
 * Holds one static logger shared by every player. init must run before create, because the player
 * logs from its constructor.
 */
public class WebrtcVideoPlayerFactory {

    private static Logger loggerInstance;

    private WebrtcVideoPlayerFactory(Logger logger) {
        loggerInstance = logger;
    }

    /**
     * Initializes the factory with the logger used by the created video players.
     *
     * @throws IllegalStateException if the factory is already initialized
     */
    public static WebrtcVideoPlayerFactory init(Logger logger) {
        // A second init without deinit in between throws.
        if (loggerInstance != null) {
            throw new IllegalStateException("WebrtcVideoPlayerFactory is already initialized; " +
                    "call deinit first.");
        }
        return new WebrtcVideoPlayerFactory(logger);
    }

    /**
     * Clears the logger set by {@link #init(Logger)}.
     */
    public static void deinit() {
        if (loggerInstance != null) {
            loggerInstance = null;
        }
    }

    /**
     * Throws after deinit, so any player that logs will fail once the factory is deinitialized.
     */
    public static Logger getLogger() {
        if (loggerInstance == null) {
            throw new IllegalStateException("WebrtcVideoPlayerFactory is not initialized.");
        }
        return loggerInstance;
    }

    /**
     * Creates a video player.
     *
     * <p>The player is to be properly configured for playing the video only after
     * it is created by calling {@link IVideoPlayer#load(String)} with a streaming URL.</p>
     *
     * @param videoLayout layout in which the created video player renders the video;
     *                    it also receives the player's renderer events
     * @return a video player (remember to dispose it by calling {@link IVideoPlayer#dispose() dispose()})
     * @see IVideoPlayer#dispose()
     * @see IVideoPlayer#load(String)
     */
    @MainThread
    public IVideoPlayer create(final Activity activity, final WebrtcVideoLayout videoLayout) {
        WebrtcVideoPlayer videoPlayer = new WebrtcVideoPlayer(activity, videoLayout);
        // The layout is both the render surface and the receiver of renderer events. Events are
        // null-checked on the UI thread, so ones queued before this call still reach it.
        videoPlayer.setRendererEvents(videoLayout);
        return videoPlayer;
    }
}
