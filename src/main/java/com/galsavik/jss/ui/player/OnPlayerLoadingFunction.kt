/*
 * Callable wrapper that passes the player's loading flag to the activity unchanged.
 */
package com.galsavik.jss.ui.player

class OnPlayerLoadingFunction(private val target: JSSPlayerActivity) : Function1<Boolean, Unit>{
    override fun invoke(isLoading: Boolean) {
       target.onPlayerLoading(isLoading)
    }
}
