/*
 * Callable wrapper that hands each Date it receives to the activity's timestamp update.
 */
package com.galsavik.jss.ui.player

import java.util.Date

class UpdateTimestampFunction(private val target: JSSPlayerActivity) : Function1<Date, Unit>{
    override fun invoke(time: Date) {
        target.updateTimestamp(time)
    }
}
