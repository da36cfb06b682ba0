/*
 * Wraps one archive-records request for a camera and a time range as an ICallable. The request is
 * built at construction from the SDK's API 5 service, and the Companion factory returns null
 * instead of an instance when there is no service. enqueue registers a status listener on the
 * request. On success it turns each received ArchiveRecord into a ZentarixNetworkArchiveRecord,
 * and on failure it reports through the same callback, with the error wrapped in
 * ZentarixNetworkError.
 */
package com.zentarix.sdk.ui.impl.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentarix.sdk.network.data.error.ExceptionError;
import com.zentarix.sdk.network.data.error.NetworkError;
import com.zentarix.sdk.network.data.v5.ArchiveRecord;
import com.zentarix.sdk.network.data.v5.ArchiveRecordsList;
import com.zentarix.sdk.network.networkcall.CallStatusListener;
import com.zentarix.sdk.network.networkcall.NetworkCall;
import com.zentarix.sdk.network.service.ZentarixNetworkSdk;
import com.zentarix.sdk.network.service.v5.Api5Service;
import com.zentarix.sdk.ui.timeline.data.IArchiveRecord;
import com.zentarix.sdk.ui.timeline.data.ICallable;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ArchiveRecordListCallable implements ICallable<List<IArchiveRecord>>  {
    public static final Companion Companion = new Companion();

    /**
     * Null only when the SDK returned no API 5 service at construction.
     */
    @Nullable
    private final NetworkCall<ArchiveRecordsList> call;

    /**
     * @param zentarixNetworkSdk zentarix network sdk
     * @param cameraID cameraID
     * @param fromTime fromTime
     * @param toTime toTime
     */
    private ArchiveRecordListCallable(@NonNull ZentarixNetworkSdk zentarixNetworkSdk,
                                      @NonNull String cameraID,
                                      @NonNull Date fromTime,
                                      @NonNull Date toTime) {
        Api5Service api5Service = zentarixNetworkSdk.getApi5Service();
        this.call = api5Service != null
                ? api5Service.getArchiveRecords(cameraID, fromTime, toTime)
                : null;
    }

    @Override
    public void enqueue(@NonNull final ICallback<List<IArchiveRecord>> innerCallback) {
        // With no request, the failure is reported synchronously, before enqueue returns, as a
        // wrapped NullPointerException.
        if (call == null) {
            innerCallback.onFailed(this, new ZentarixNetworkError(new ExceptionError(new NullPointerException("API 5 Service is null."))));
            return;
        }
        CallStatusListener<ArchiveRecordsList> callStatusListener = new CallStatusListener<ArchiveRecordsList>() {
            @Override
            public void onChanged(@Nullable NetworkCall<ArchiveRecordsList> call, @NonNull CallStatusListener.CallStatus status, @Nullable ArchiveRecordsList data, @Nullable NetworkError error) {
                ICallable<List<IArchiveRecord>> callable = ArchiveRecordListCallable.this;
                if (status == CallStatusListener.CallStatus.SUCCEEDED) {
                    List<IArchiveRecord> records;
                    Iterable<ArchiveRecord> archiveRecords;
                    // A success with no body or no record list is not treated as an empty result;
                    // it is reported as a failure with a null error.
                    if (data != null && (archiveRecords = data.getRecords()) != null) {
                        // Presizes the list to the record count when the records form a Collection
                        // and to 10 otherwise, e.g. 3 records give capacity 3.
                        records = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(archiveRecords, 10));
                        for (ArchiveRecord archiveRecord : archiveRecords) {
                            records.add(new ZentarixNetworkArchiveRecord(archiveRecord));
                        }
                    } else {
                        records = null;
                    }
                    if (records != null) {
                        innerCallback.onSuccess(callable, records);
                    } else {
                        innerCallback.onFailed(callable, new ZentarixNetworkError(null));
                    }
                } else {
                    // Statuses other than SUCCEEDED and FAILED return without calling back, so the
                    // caller is only called for those two.
                    if (status != CallStatusListener.CallStatus.FAILED) {
                        return;
                    }

                    innerCallback.onFailed(callable, new ZentarixNetworkError(error));
                }
            }
        };
        // Starts the request; results arrive through the listener, not as a return value.
        call.enqueue(callStatusListener);
    }

    public static final class Companion {
        /**
         * @param zentarixNetworkSdk zentarix network sdk
         * @param cameraID cameraID
         * @param fromTime fromTime
         * @param toTime toTime
         * @return ArchiveRecordListCallable, or null when no call could be created
         */
        @Nullable
        public final ArchiveRecordListCallable create(
                @NonNull ZentarixNetworkSdk zentarixNetworkSdk,
                @NonNull String cameraID,
                @NonNull Date fromTime,
                @NonNull Date toTime) {
            // Builds the instance first and checks the request afterwards, because only the
            // constructor asks the SDK for the service.
            ArchiveRecordListCallable callable = new ArchiveRecordListCallable(
                    zentarixNetworkSdk,
                    cameraID,
                    fromTime,
                    toTime);

            // Callers therefore get either null or an instance whose request is set.
            if( callable.call == null ) {
                callable = null;
            }
            return callable;
        }

        private Companion() {
        }

    }
}
