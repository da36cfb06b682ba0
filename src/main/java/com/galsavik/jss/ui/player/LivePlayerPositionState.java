package com.galsavik.jss.ui.player;

import java.util.Date;

/**
 * Represents the playback position state of a live stream, started at the current time.
 */

public final class LivePlayerPositionState extends PlayerPositionState {

    public LivePlayerPositionState() {
        // A live state starts at construction time with nothing played before.
        super((new Date()).getTime(), 0, null);
    }
}
