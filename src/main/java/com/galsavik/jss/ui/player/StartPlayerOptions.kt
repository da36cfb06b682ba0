/*
 * Selects live playback (optionally WebRTC) or archive playback from a start date.
 */
package com.galsavik.jss.ui.player

import java.util.Date

sealed class StartPlayerOptions {
    data class LivePlayer(val isOptimized: Boolean) : StartPlayerOptions()
    data class ArchivePlayer(val startFrom: Date) : StartPlayerOptions()
}
