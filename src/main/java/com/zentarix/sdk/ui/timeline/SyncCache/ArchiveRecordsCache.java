/*
 * Stores archive records for one camera in a SyncCache named "archive-records", keyed by the value
 * from DateTimeHelper.getDayStartMark. Each record is written as a start time in milliseconds,
 * then a duration in whole seconds, then a playback flag. Reading takes them back in that order
 * and rebuilds each record through the gateway's create method, so the two stream methods must
 * change together.
 */
package com.zentarix.sdk.ui.timeline.SyncCache;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentarix.sdk.core.legacy.SyncCache;
import com.zentarix.sdk.core.utils.DateTimeHelper;
import com.zentarix.sdk.ui.timeline.data.IArchiveRecord;
import com.zentarix.sdk.ui.timeline.data.IGateway;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class ArchiveRecordsCache extends SyncCache<IArchiveRecord> {
    private static final String CACHE_NAME = "archive-records";

    @Nullable
    private IGateway mGateway;

    /**
     * @param context context
     * @param cameraID cameraID
     */
    public ArchiveRecordsCache(@NonNull IGateway gateway, @NonNull Context context, @NonNull String cameraID) {
        super(context, CACHE_NAME, cameraID, gateway.getLogger());
        this.mGateway = gateway;
    }

    /**
     * Throws IllegalStateException when the gateway field is null; the constructor always sets it.
     */
    private IGateway getGateway() {
        IGateway gateway = this.mGateway;
        if (gateway == null) {
            throw new IllegalStateException("Timeline must be initialized first.");
        }
        return gateway;
    }

    @Override
    public long calculateHash(long timeMS) {
        return DateTimeHelper.getDayStartMark(timeMS);
    }

    @Override
    public long objectStartsAt(IArchiveRecord obj) {
        return obj.getStartTime().getTime();
    }

    @Override
    public IArchiveRecord readObjectFromStream(DataInputStream byteArrayInStream) throws IOException{
        long startsAt = byteArrayInStream.readLong();
        // The duration is stored in seconds and scaled back to milliseconds, e.g. a stored 90
        // becomes 90000 ms.
        long duration = ((long) byteArrayInStream.readInt()) * 1000L;
        boolean isPlaybackAllowed = byteArrayInStream.readBoolean();
        // The cause is not stored, so every record read back has cause 0.
        return this.mGateway.create(new Date(startsAt), duration, 0, isPlaybackAllowed);
    }

    @Override
    public void writeObjectToStream(SyncCache<IArchiveRecord>.SyncEntity entity, DataOutputStream byteArrayOutStream) throws IOException{
        long startsAt;

            startsAt = entity.startsAt();
            byteArrayOutStream.writeLong(startsAt);

            // Rounds milliseconds to the nearest second, e.g. 1499 ms writes 1 and 1500 ms writes
            // 2, which read back as 1000 and 2000 ms; an empty entity writes 0 seconds and false
            // for playback.
            int secondsDuration = entity.isEmpty() ? 0 : Math.round(((IArchiveRecord) entity.object()).getDurationMs() / 1000.0f);

            byteArrayOutStream.writeInt(secondsDuration);

            boolean isPlaybackAllowed = !entity.isEmpty() && ((IArchiveRecord) entity.object()).isPlaybackAllowed();

            byteArrayOutStream.writeBoolean(isPlaybackAllowed);

    }
}
