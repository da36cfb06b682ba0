/*
 * Callable wrapper that returns the activity's next-record Date for a given time, including null.
 */
package com.galsavik.jss.ui.player

import java.util.Date

class SwitchToNextRecordFunction(private val target: JSSPlayerActivity) : Function1<Long, Date?>{
    override fun invoke(continuousTime: Long): Date? {
        return target.switchToNextRecord(continuousTime)
    }
}
