package com.galsavik.jss.uitls

import com.zentarix.sdk.logger.TimberLogger
import com.zentarix.sdk.logger.abstraction.Logger

/**
 * Process-wide state shared between screens: the signed-in mail id, the passcode reset flag, the
 * notification (DND) state read from the user info, and the camera rotation angles. An instance
 * is a Logger writing through TimberLogger.
 */
class AppLog : Logger by TimberLogger {
    companion object {
        const val ROTATION_ZERO = 0
        const val ROTATION_90 = 90
        const val ROTATION_180 = 180
        const val ROTATION_270 = 270

        var USER_MAIL_ID = ""
        var FROM_FORGOT_PASSCODE = false

        /**
         * 0 when notifications are on, -1 when DND is on without an end, else the end in seconds.
         */
        @get:JvmName("dndUntil")
        var dndUntil: Long = 0L
        private var notificationTurnedOffGlobally = false

        fun getDndUntil(): Long = dndUntil

        fun isNotificationTurnedOffGlobally(): Boolean = notificationTurnedOffGlobally

        fun setNotificationTurnedOffGlobally(turnedOff: Boolean) {
            notificationTurnedOffGlobally = turnedOff
        }
    }
}
