/*
 * Adapts the network SDK to the IGateway interface that the timeline code uses. Login state is
 * whether the SDK holds an access token, archive queries go through ArchiveRecordListCallable's
 * factory, and create wraps raw values in a ZentarixNetworkArchiveRecord. The logger given at
 * construction is returned unchanged, for example to ArchiveRecordsCache.
 */
package com.zentarix.sdk.ui.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentarix.sdk.logger.abstraction.Logger;
import com.zentarix.sdk.network.service.ZentarixNetworkSdk;
import com.zentarix.sdk.ui.impl.data.ArchiveRecordListCallable;
import com.zentarix.sdk.ui.impl.data.ZentarixNetworkArchiveRecord;
import com.zentarix.sdk.ui.timeline.data.IGateway;

import java.util.Date;

public final class ZentarixUiGateway implements IGateway {
    private final ZentarixNetworkSdk zentarixNetworkSdk;
    private final Logger logger;

    /**
     * @param zentarixNetworkSdk sdk
     * @param logger            logger
     */
    public ZentarixUiGateway(@NonNull ZentarixNetworkSdk zentarixNetworkSdk,
                     @NonNull Logger logger) {
        this.zentarixNetworkSdk = zentarixNetworkSdk;
        this.logger = logger;
    }

    @Override
    public boolean isUserLoggedIn() {
        return zentarixNetworkSdk.hasAccessToken();
    }

    @NonNull
    @Override
    public ZentarixNetworkArchiveRecord create(Date startTime, long durationMS, int cause, boolean isPlaybackAllowed) {
        return new ZentarixNetworkArchiveRecord(startTime, durationMS, cause, isPlaybackAllowed);
    }

    /**
     * Returns null when the SDK has no API 5 service, because the factory discards callables
     * without a request; callers must check before enqueueing.
     */
    @Nullable
    @Override
    public ArchiveRecordListCallable createArchiveRecordCall(@NonNull String cameraID, @NonNull Date fromTime, @NonNull Date toTime) {
        return ArchiveRecordListCallable.Companion.create(
                zentarixNetworkSdk,
                cameraID,
                fromTime,
                toTime
        );
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public final ZentarixNetworkSdk getZentarixNetworkSdk() {
        return zentarixNetworkSdk;
    }
}
