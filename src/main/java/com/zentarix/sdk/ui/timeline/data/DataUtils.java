/*
 * Tests whether a time falls inside an archive record's span.
 */
package com.zentarix.sdk.ui.timeline.data;

import androidx.annotation.NonNull;

public class DataUtils {


    private static long ArchiveRecordEndTime(IArchiveRecord r) {
         long startTime = r.getStartTime().getTime();
        return startTime + r.getDurationMs();
    }


    /**
     * The span is half-open: with start 1000 and duration 500, times 1000 to 1499 match and 1500
     * does not.
     */
    public static boolean contains(@NonNull IArchiveRecord archiveRecord, long time) {
         long startTime = archiveRecord.getStartTime().getTime();
        boolean contains;
        contains = time >= startTime && time < DataUtils.ArchiveRecordEndTime(archiveRecord);
        return contains;
    }

}
