/*
 * No-argument callable that only reports a player error to the activity.
 */
package com.galsavik.jss.ui.player

class OnPlayerErrorFunction(private val target: JSSPlayerActivity) : Function0<Unit>{
    override fun invoke() {
        target.onPlayerError()
    }
}
