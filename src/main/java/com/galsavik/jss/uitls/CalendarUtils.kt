package com.galsavik.jss.uitls

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Conversions of the server's event times, which are epoch seconds sent as text (possibly with a
 * fraction, e.g. "1.7000000001E9").
 */
object CalendarUtils {

    /**
     * Epoch seconds as text to epoch milliseconds.
     */
    @JvmStatic
    fun getObloLongDate(seconds: String): Long = (seconds.toDouble() * 1000).toLong()

    /**
     * Epoch seconds as text to a readable local date and time; blank or unreadable text gives "".
     */
    @JvmStatic
    fun getTime(seconds: String?): String {
        val millis = seconds?.toDoubleOrNull()?.let { (it * 1000).toLong() } ?: return ""
        return SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(Date(millis))
    }
}
