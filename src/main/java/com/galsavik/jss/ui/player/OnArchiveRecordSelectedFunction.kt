/*
 * Callable wrapper that hands the date of a chosen archive record straight to the player activity.
 */
package com.galsavik.jss.ui.player

import java.util.Date

class OnArchiveRecordSelectedFunction(private val target: JSSPlayerActivity) : Function1<Date, Unit>{
    override fun invoke(date: Date) {
        target.onArchiveRecordSelected(date)
    }

}
