/*
 * Lists what the timeline code needs from its backend: login state, a factory for archive records,
 * an archive-query builder that may return null, and a logger.
 */
package com.zentarix.sdk.ui.timeline.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentarix.sdk.logger.abstraction.Logger;

import java.util.Date;
import java.util.List;

public interface IGateway {
    boolean isUserLoggedIn();
    @NonNull
    IArchiveRecord create(Date startTime, long durationMS, int cause, boolean isPlaybackAllowed);
    @Nullable
    ICallable<List<IArchiveRecord>> createArchiveRecordCall(String cameraID, Date fromTime, Date toTime);
    Logger getLogger();
}
