/*
 * Callable wrapper that passes the archive-record loading flag straight to the player activity.
 */
package com.galsavik.jss.ui.player

class OnArchiveRecordLoadingFunction(private val target: JSSPlayerActivity) : Function1<Boolean, Unit>{
    override fun invoke(isLoading: Boolean) {
        target.onArchiveRecordLoading(isLoading)
    }
}
