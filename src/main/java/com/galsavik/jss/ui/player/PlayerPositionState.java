package com.galsavik.jss.ui.player;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Represents the playback position state of a video started at a given time.
 *
 * @note this is only an abstraction; use subclasses
 * like {@link ArchivePlayerPositionState} or {@link LivePlayerPositionState}
 */

public abstract class PlayerPositionState {

    private final long startedAt;
    private final long playedBefore;

    private PlayerPositionState(long startedAt, long playedBefore) {
        this.startedAt = startedAt;
        this.playedBefore = playedBefore;
    }

    /**
     * The marker is never used; subclasses pass null.
     */
    public PlayerPositionState(long startedAt, long playedBefore, DefaultConstructorMarker marker) {
        this(startedAt, playedBefore);
    }

    public final long getPlayedBefore() {
        return this.playedBefore;
    }

    /**
     * Calculates current Position in milliseconds
     */

    public final long getPosition(long time) {
        // Position is time minus playedBefore plus startedAt: time 90000, playedBefore 60000 and
        // startedAt 1000 give 31000.
        return time - this.playedBefore + this.startedAt;
    }

    public final long getStartedAt() {
        return this.startedAt;
    }

    public final Date getStartedDate() {
        return new Date(this.startedAt);
    }

}
