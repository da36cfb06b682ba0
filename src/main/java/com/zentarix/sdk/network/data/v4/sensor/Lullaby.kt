/*
 * Lullaby playback state, with nullable song, volume and title.
 */
package com.zentarix.sdk.network.data.v4.sensor

data class Lullaby(
    val playing: Boolean,
    val song: LullabySong?,
    val volume: Int?,
    val title: String?
) {
    /**
     * Returns a new copy with only volume replaced.
     */
    fun volumeChanged(newVolume: Int): Lullaby {
        return this.copy(volume = newVolume)
    }
}
