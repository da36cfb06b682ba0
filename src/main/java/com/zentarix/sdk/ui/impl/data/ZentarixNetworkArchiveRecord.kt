/*
 * Adapts a network ArchiveRecord to the timeline IArchiveRecord interface, each getter delegating
 * to the wrapped record; the secondary constructor builds that record from raw fields.
 */
package com.zentarix.sdk.ui.impl.data

import com.zentarix.sdk.network.data.v5.ArchiveRecord
import com.zentarix.sdk.network.service.ZentarixNetworkSdk
import com.zentarix.sdk.ui.timeline.data.IArchiveRecord
import java.util.Date

internal data class ZentarixNetworkArchiveRecord(
    private val archiveRecord: ArchiveRecord
) : IArchiveRecord {
    constructor(startTime: Date, duration: Long, type: Int, playbackAllowed: Boolean) :
        this(ArchiveRecord(startTime, duration, type, playbackAllowed))

    override fun getDurationMs(): Long = archiveRecord.duration

    override fun getStartTime(): Date = archiveRecord.startTime

    /**
     * A record without a type reports 0.
     */
    override fun getType(): Int = archiveRecord.getType()?.value ?: 0

    override fun isPlaybackAllowed(): Boolean? = playbackAllowed()

    fun playbackAllowed(): Boolean = archiveRecord.playbackAllowed

    override fun toJson(): String = ZentarixNetworkSdk.toJson(archiveRecord)
}
