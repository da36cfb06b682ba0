package com.zentarix.sdk.ui.timeline.data;

import java.util.Date;

/**
 * One interval of the archive as the timeline draws it.
 */
public interface IArchiveRecord {
    Date getStartTime();

    long getDurationMs();

    int getType();

    /**
     * May be null when the server says nothing; the timeline then treats it as allowed.
     */
    Boolean isPlaybackAllowed();

    String toJson();
}
