/*
 * Tracks archive playback by keeping the latest position report from the player and extrapolating
 * from it. onArchivePosition pairs the player's own clock with the reported archive position,
 * duration and speed, replaces the stored record and forwards it to the listener. calculate and
 * checkFragmentCompletion read that record, returning null or false until the first report
 * arrives.
 */
package com.zentarix.sdk.player

import kotlin.math.min

class PlayedTimeCalculator(
    private val requestedSpeed: Int,
    private val archiveRecordInfoListener: ArchiveRecordInfoListener
) : IVideoPlayer.IArchivePositionListener {

    data class ArchiveRecordInfo(
        val playerTimestamp: Long,
        val position: Long,
        val duration: Long,
        val requestedSpeed: Int,
        val actualSpeed: Int?//must be more zero
    ) {
        val speed: Int
            get() = actualSpeed ?: requestedSpeed

        /**
         * Adds elapsed player time times speed to the reported position, capped at the fragment
         * end: position 1000, duration 5000, speed 2 and 300 ms elapsed give 1600, while 3000 ms
         * elapsed would give 7000, capped to 6000.
         */
        fun calculate(currentPlayerTimestamp: Long): Long {
            val correct = speed * (currentPlayerTimestamp - playerTimestamp)
            return min(position + correct, position + duration)
        }
    }

    interface ArchiveRecordInfoListener {
        fun onArchiveRecordInfo(archiveRecordInfo: ArchiveRecordInfo)
    }

    companion object {
        private const val FRAGMENT_DURATION_FINISHING_LENGTH = 2 * 5000L
    }

    private var record: ArchiveRecordInfo? = null

    fun calculate(currentPlayerTimestamp: Long): Long? {
        return record?.calculate(currentPlayerTimestamp)
    }

    fun checkFragmentCompletion(currentPlayerTimestamp: Long): Boolean {
        return record?.run {
            position + duration - currentPlayerTimestamp >= speed * FRAGMENT_DURATION_FINISHING_LENGTH
        } ?: false
    }

    override fun onArchivePosition(player: IVideoPlayer?, timestamp: Long, duration: Long, speed: Float) {
        player ?: return
        val timestampPlayback = player.position
        // Speeds that truncate below 1 (for example 0.5 becomes 0) are stored as null, so the
        // constructor's requestedSpeed is used instead.
        val archiveRecordInfo = ArchiveRecordInfo(
            playerTimestamp = timestampPlayback,
            position = timestamp,
            duration = duration,
            requestedSpeed = requestedSpeed,
            actualSpeed = speed.toInt().takeIf { it > 0 }
        )
        record = archiveRecordInfo
        archiveRecordInfoListener.onArchiveRecordInfo(archiveRecordInfo)
    }
}
