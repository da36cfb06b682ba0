package com.zentarix.sdk.player.vlc

import android.content.Context

/**
 * Holds the one VlcPlayerFactory the app makes its VLC players with.
 */
object ZentarixVlcPlayerSdk {
    @JvmStatic
    lateinit var factory: VlcPlayerFactory
        private set

    @JvmStatic
    fun initWithDefaultOptions(context: Context) {
        factory = VlcPlayerFactory(context, null)
    }
}
