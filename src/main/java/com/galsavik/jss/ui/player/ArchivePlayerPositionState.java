package com.galsavik.jss.ui.player;

/**
 * Represents the playback position state of an archive recording started at a given time.
 */

public final class ArchivePlayerPositionState extends PlayerPositionState {

    private final long duration;

    public ArchivePlayerPositionState(long startedAt) {
        // A fresh state has zero duration and nothing played before, so the first
        // onNextArchiveRecord adds 0 to playedBefore.
        this(startedAt, 0, 0);
    }

    private ArchivePlayerPositionState(long startedAt, long duration, long playedBefore) {
        super(startedAt, playedBefore, null);
        this.duration = duration;
    }

    /**
     * Creates next {@link ArchivePlayerPositionState} with updated {@link PlayerPositionState#getPlayedBefore()}
     */
    public final ArchivePlayerPositionState onNextArchiveRecord(
            long startedAt,
            long duration
    ) {
        // Adds this record's duration to the total played so far: playedBefore 60000 with duration
        // 30000 gives the next state playedBefore 90000.
        return new ArchivePlayerPositionState(
                startedAt,
                duration,
                (getPlayedBefore() + this.duration)
        );
    }

}
