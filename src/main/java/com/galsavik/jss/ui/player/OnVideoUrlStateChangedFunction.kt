/*
 * Callable wrapper that forwards each video URL network call state to the player activity
 * unchanged, on the caller's thread.
 */
package com.galsavik.jss.ui.player

import com.zentarix.sdk.network.data.v5.VideoUrl
import com.zentarix.sdk.network.networkcall.NetworkCallState

class OnVideoUrlStateChangedFunction(private val target: JSSPlayerActivity) : Function1<NetworkCallState<VideoUrl>, Unit>{
    override fun invoke(state: NetworkCallState<VideoUrl>) {
        target.onVideoUrlStateChanged(state)
    }
}
