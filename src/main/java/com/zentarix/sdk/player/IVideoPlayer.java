package com.zentarix.sdk.player;

import androidx.annotation.IntRange;

/**
 * Defines contract for video player with minimal functionality
 */
public interface IVideoPlayer {

    /**
     * Set media source
     *
     * @param mrl which points to media to be load
     */
    void load(String mrl);

    /**
     * Stop playing player if it is playing. Otherwise skip.
     */
    void pause();

    /**
     * Start playing player if it's loaded. Otherwise play loaded media
     */
    void play();

    /**
     * Stop playing media and unload it from memory
     */
    void stop();

    /**
     * Add listener for notification about mediaplayer's play state
     *
     * @param completeListener listener which receive notification whenever mediaplayer is complete
     */
    void setCompleteListener(IPlayerCompleteListener completeListener);

    /**
     * Add listener for notification about mediaplayer's error state
     *
     * @param errorListener listener which receive notification whenever mediaplayer fail
     */
    void setPlayerErrorListener(IPlayerErrorListener errorListener);

    /**
     * Rotate video on the given angle in degrees
     *
     * @param degrees angle which define direction and size of rotation
     */
    void setRotation(int degrees);

    /**
     * Change video volume
     *
     * @param percents new volume in percents. 100 means that volume is maximum
     */
    void setVolume(@IntRange(from = 0, to = 100) int percents);

    /**
     * Return current volume
     *
     * @return current volume in percents. 100 means that volume is maximum.
     */
    int getVolume();

    /**
     * @return whether player has media loaded for play or not
     */
    boolean hasMedia();

    /**
     * @return whether player is playing or not
     */
    boolean isPlaying();

    /**
     * Returns milliseconds timeline of media that is playing now
     */
    long getPosition();

    /**
     * Add listener to know what position in media player currently playing
     *
     * @param positionChangedListener listener to be notified
     */
    void setPositionChangedListener(IPositionChangedListener positionChangedListener);

    /**
     * Cut stream on each side.
     *
     * @param left how many pixels cut from left
     * @param top who many pixels cut from top
     * @param bottom how many pixels cut from bottom
     * @param right how many pixels cut from right
     */
    void setCrop(int left, int top, int bottom, int right);

    /**
     * Save current frame to file
     *
     * @param snapshotPath file path
     * @param width        snapshot width
     * @param height       snapshot height
     * @return success saving snapshot of current image to specified path
     */
    boolean takeSnapshot(String snapshotPath, int width, int height);

    /**
     * Mediaplayer free that's resources
     */
    void dispose();

    /**
     * Interface definition of a callback to be invoked when a media is played
     */
    interface IPlayerCompleteListener {
        /**
         * Called when a media is played
         *
         * @param player which media has been played
         */
        void onPlayerComplete(IVideoPlayer player);
    }

    /**
     * Interface definition of a callback to be invoked when a media is broken
     */
    interface IPlayerErrorListener {
        /**
         * Called when a media is broken
         *
         * @param player which media has failed
         */
        void onError(IVideoPlayer player);
    }

    /**
     * Interface definition of a callback to be invoked on buffering status of media being played
     */
    interface IBufferingListener {
        /**
         * Called when buffering progress of media has been changed
         *
         * @param player                 which media is buffered
         * @param bufferingProgressRatio buffering ratio
         */
        void onBuffering(IVideoPlayer player, float bufferingProgressRatio);
    }

    /**
     * Interface definition of a callback to be invoked on position status of media being played
     */
    interface IPositionChangedListener {
        /**
         * Called when media position has been changed
         *
         * @param player which media is playing
         * @param newPositionRatio normalized position ratio (0.0 - 1.0)
         */
        void onPositionChanged(IVideoPlayer player, float newPositionRatio);
    }

    /**
     * Interface definition of a callback to be invoked on position status of media being played.
     */
    interface IArchivePositionListener {
        /**
         * Called when media position has been changed
         *
         * @param player which media is playing
         * @param durationMs overall duration of media being played
         * @param currentPositionTimestamp current position timestamp of player
         * @param positionRatio normalized position ratio (0.0 - 1.0)
         */
        void onArchivePosition(IVideoPlayer player, long durationMs, long currentPositionTimestamp, float positionRatio);
    }

    /**
     * @param playerBufferingListener listener that want know about player buffering
     */
    void setBufferingListener(IBufferingListener playerBufferingListener);

    /**
     * @param archivePositionListener listener that want know about player archives
     */
    void setArchivePositionListener(IArchivePositionListener archivePositionListener);

}
