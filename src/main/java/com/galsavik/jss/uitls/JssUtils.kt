/*
 * Groups app-wide helpers: passcode pattern checks, date and relative-time wording, bitmap masking
 * and drawable rasterizing, screen, audio and connectivity queries, contact and device lookups,
 * root probes, and error-log strings. Everything sits on one Kotlin object, so the two maps and
 * the microphone flag are process-wide state shared by every caller. The time helpers chain:
 * getTimeAgo normalizes seconds or millis and, past eleven minutes, calls
 * getDateTimeFromEpocLongOfSeconds, which builds a Date for getTime, which picks today, yesterday
 * or full-date wording through isToday and isYesterday. Every error-log alias funnels into
 * getErrorMessage and then formatLog, so changing those two changes all of them.
 */
package com.galsavik.jss.uitls

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.URLRotationModel
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.sso.model.ErrorEntity

import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object JssUtils {

    /**
     * Millisecond units built from each other; DAY_MILLIS is 86,400,000 and still fits in Int.
     * Only MINUTE_MILLIS is read, by getTimeAgo.
     */
    private const val SECOND_MILLIS = 1000
    private const val MINUTE_MILLIS = 60 * SECOND_MILLIS
    private const val HOUR_MILLIS = 60 * MINUTE_MILLIS
    private const val DAY_MILLIS = 24 * HOUR_MILLIS
    /**
     * Held on the singleton, so entries last for the life of the process and every caller sees the
     * same map.
     */
    var allCameraMap: HashMap<String, String> = HashMap()
    var photoThumbnails: HashMap<String, URLRotationModel> = HashMap()



    @SuppressLint("SuspiciousIndentation")
    fun checkInvalidPasscode(input_str: String): Boolean {
        val passcode = arrayListOf<String>()
        passcode.run {
            add("0000")
            add("1111")
            add("2222")
            add("3333")
            add("4444")
            add("5555")
            add("6666")
            add("7777")
            add("8888")
            add("9999")
        }
        for (i in passcode) {
            if (i == input_str) {
                return true
            }
        }
        return false
    }

    /**
     * Builds four ascending digits from the first character and compares them with the whole
     * input, so "3456" is true and "3457" is false. A first digit of 7 or more yields five or more
     * characters (7 gives "78910"), which can never equal a four-digit code. An empty builder
     * throws from first(), and a non-digit first character throws NumberFormatException.
     */
    fun checkValidPasscode(str: StringBuilder): Boolean {
        val maths1: Int = "$str".first().toString().toInt()
        val maths2 = maths1 + 1
        val maths3 = maths2 + 1
        val maths4 = maths3 + 1
        val validpasscode: String = "$maths1$maths2$maths3$maths4"
        return validpasscode == str.toString()
    }

    /**
     * Bolds every line and joins them with a newline between lines but none after the last, so
     * ("A", "B") becomes "A\nB" in bold. No lines give an empty result.
     */
    fun printMultilineInText(size: Int, vararg lines: CharSequence): CharSequence {
        val responseSpans = SpannableStringBuilder()
        for (line in lines.indices) {
            val ssb = SpannableString("${lines[line]}${if (line < lines.size - 1) "\n" else ""}")
            ssb.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                ssb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            responseSpans.append(ssb)
        }
        return responseSpans
    }

    /**
     * The result follows the device's default time zone, so the same time yields different names
     * on devices in different zones.
     */
    fun generateFileName(time: Long): String {
        val dateTime = Date(time)
        // Underscores keep the result usable as a file name; HH is the 24-hour clock.
        val dateFormat = SimpleDateFormat("dd_MM_yy_HH_mm_ss", Locale.getDefault())
        return dateFormat.format(dateTime)

    }

    /**
     * Blocks the calling thread while it connects and reads the response code. It returns true
     * only on HTTP 200. A null context throws from !!, and that exception, like any other outside
     * the inner IOException catch, is printed by the outer catch and ends in false.
     */
    fun hasActiveInternetConnection(context: Context?): Boolean {
        try {
            // ConnectionDetector is consulted first, so the network request is made only when it
            // reports a connection.
            if (ConnectionDetector().isConnectingToInternet(context!!)) {
                var urlConnection: HttpURLConnection? = null
                try {
                    val url = URL("https://www.google.com")
                    urlConnection = url.openConnection() as HttpURLConnection
                    urlConnection.setRequestProperty("User-Agent", "Test")
                    urlConnection.setRequestProperty("Connection", "close")
                    // Only the connect phase is limited to two seconds; no read timeout is set.
                    urlConnection.connectTimeout = 2000
                    urlConnection.connect()
                    return urlConnection.responseCode == 200
                } catch (e: IOException) {

                } finally {
                    // To close opened connection
                    if (urlConnection != null) {
                        urlConnection.disconnect()
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun isLandscapeMode(): Boolean {
        // Reads the system Resources configuration, not an Activity's own configuration.
        return Resources.getSystem().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun isPortraitMode(): Boolean {
        return Resources.getSystem().configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    fun convertDpToPixel(dp: Float): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        // Scales by densityDpi relative to the 160-dpi baseline, so 16 dp at 480 dpi is 16 * 3 =
        // 48 px; Math.round takes fractional results to the nearest pixel.
        val px = dp * (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        return Math.round(px)
    }

    /**
     * Draws an opaque mask, then copies the source through it with SRC_IN, so only pixels under
     * the mask stay. The left half is filled as a plain rectangle over the rounded rectangle,
     * which squares both left corners; both right-hand corners keep the radius.
     */
    fun getRoundedTopRightCornerBitmap(bitmap: Bitmap, pixels: Int): Bitmap {
        val output = Bitmap.createBitmap(
            bitmap.width, bitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)

        val color = -0xbdbdbe
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val roundPx = pixels.toFloat()

        val rectFull: Rect

        rectFull = Rect(0, 0, bitmap.width / 2, bitmap.height)

        val rectHalf: Rect = Rect(0, 0, bitmap.width / 2, bitmap.height)

        paint.isAntiAlias = true
        // Clears the new bitmap to fully transparent, so everything outside the mask stays
        // see-through after SRC_IN.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
        canvas.drawRect(rectFull, paint)
        canvas.drawRect(rectHalf, paint)

        // SRC_IN keeps source pixels only where the mask has alpha, so the mask colour itself
        // never shows in the output.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)

        return output;
    }

    /**
     * Same mask-then-SRC_IN approach as getRoundedTopRightCornerBitmap, but all four corners get
     * the radius in pixels; a radius of 0 returns a plain copy.
     */
    fun getRoundedCornerBitmap(bitmap: Bitmap, pixels: Int): Bitmap {
        val output = Bitmap.createBitmap(
            bitmap.width, bitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)

        val color = -0xbdbdbe
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val roundPx = pixels.toFloat()
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)

        return output
    }

    fun isAudioMute(audioManager: AudioManager): Boolean {
        // isStreamMute exists from API 23; older devices count a music volume of zero as muted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.isStreamMute(AudioManager.STREAM_MUSIC)
        } else {
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
        }
    }

    /**
     * Format.format accepts the Long as a Number of epoch millis. On failure the exception text is
     * returned in place of a date, so callers can't tell the two apart by type.
     */
    fun getDateTime(time: Long): String? {
        return try {
            val sdf = SimpleDateFormat("dd-MMM-yyyy h:mm:ss a", Locale.ENGLISH)
            sdf.format(time)
        } catch (e: Exception) {
            e.toString()
        }
    }

    fun formatLog(errorTxt: String?, responseCode: String?): String {
        // Appends the code without a space, so ("Timeout", "504") gives "Timeout :Code504"; null
        // arguments print as "null".
        return "$errorTxt :Code$responseCode"
    }

    fun formatLog(errorTxt: String?, responseCode: Int?): String {
        return "$errorTxt :Code$responseCode"
    }

    /**
     * Shared mutable flag, true until a caller sets it.
     */
    var isMicroPhoneEnabled = true

    @Throws(NumberFormatException::class)
    fun HoursToFloat(tmpHours: String): Float {
        var Hours = 0
        var Minutes = 0
        val parts = tmpHours.split(":")
        val trimmedHours = tmpHours.trim { it <= ' ' }
        var Td = Hours.toFloat()
        try {
            Td = java.lang.Float.valueOf(trimmedHours)
        } catch (e: NumberFormatException) {
            if (trimmedHours.contains(":")) {
                val Token = trimmedHours.indexOf(":")
                try {
                    Hours = Integer.parseInt(parts[0])
                    Minutes = Integer.parseInt(parts[1])
                    try {
                        // A third, seconds field is parsed only to check it; its value never
                        // reaches the result.
                        parts.getOrNull(2)?.let { Integer.parseInt(it) }
                    } catch (e1: NumberFormatException) {
                    }
                } catch (e2: NumberFormatException) {

                }

                // With zero minutes Td is still its starting value of 0, so adding the hours gives
                // whole hours.
                if (Minutes > 0) {
                    Td = Minutes / 60.0f
                }
                Td += Hours.toFloat()
            }
        }

        return Td
    }

    val TYPE_CARD = 12
    val TYPE_LIST = 11

    fun getExactDate(s: Date): String {
        return try {
            // Day with two digits and an English short month name, no year.
            val sdf = SimpleDateFormat("dd MMM", Locale.ENGLISH)
            sdf.format(s)
        } catch (e: Exception) {
            e.toString()
        }
    }

    fun getExactTime(s: Date): String {
        return try {
            // Twelve-hour clock with an English AM/PM marker.
            val sdf = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
            sdf.format(s)
        } catch (e: Exception) {
            e.toString()
        }
    }

    fun isYesterday(d: Date): Boolean {
        //its days past 24 hours
        return DateUtils.isToday(d.time + 60 * 1000 * 60 * 24)
    }

    /**
     * Compares against today in the device's local time zone.
     */
    fun isToday(d: Date): Boolean {
        return DateUtils.isToday(d.time)

    }

    /**
     * The today check runs first, since a today time can't also pass isYesterday. These formatters
     * use the default locale, unlike the English-only helpers above. Any other day gets the full
     * date with year.
     */
    fun getTime(s: Date): String {
        return try {
            val simpleDF = SimpleDateFormat("dd MMM yyyy hh:mm a")
            val simpleTime = SimpleDateFormat("hh:mm aa")
            if (isToday(s)) {
                SimpleDateFormat("hh:mm aa").format(s)
            } else if (isYesterday(s)) {
                "Yesterday at " + simpleTime.format(s)
            } else {
                simpleDF.format(s)
            }
        } catch (e: Exception) {
            e.toString()
        }
    }

    fun getTimeAgo(time: Long): String? {
        var timeMillis = time
        // Values under 10^12 are taken as epoch seconds and multiplied by 1000.
        if (timeMillis < 1000000000000L) {
            // if timestamp given in seconds, convert to millis

            timeMillis *= 1000

        }

        val now = System.currentTimeMillis()
        // Future times and non-positive values return null rather than a string.
        if (timeMillis > now || timeMillis <= 0) {
            return null
        }

        // TODO: localize
        val diff = now - timeMillis
        // Integer division truncates, so 90 seconds gives "1 minutes ago" and anything under a
        // minute gives "0 minutes ago".
        if (diff < 11 * MINUTE_MILLIS) {
            return "${(diff / MINUTE_MILLIS)} minutes ago"
        }
        // Divides back to seconds, so the sub-second part is dropped before getTime formats it.
        return getDateTimeFromEpocLongOfSeconds(timeMillis / 1000)
    }

    fun getDateTimeFromEpocLongOfSeconds(s: Long): String {
        return try {
            getTime(Date(s * 1000L))
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * The multiplication by 1000 is not checked for overflow, so very large inputs wrap silently.
     */
    fun getDateFromEpocLongOfSeconds(s: Long): Date {
        return try {
            Date(s * 1000L)
        } catch (e: Exception) {
            Date()
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getGradientDrawableBitmapDot(drawable: GradientDrawable): Bitmap {
        val bitmap =
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Tints the resource, then rasterizes it through getGradientDrawableBitmapDot. A missing
     * resource throws from !!, a bad colour string throws from Color.parseColor, and any drawable
     * type other than GradientDrawable throws IllegalArgumentException.
     */
    fun getDrawableBitmapDot(context: Context, drawableRes: Int, colorCode: String): Bitmap {

        val drawable = ContextCompat.getDrawable(context, drawableRes)

        drawable!!.setTint(Color.parseColor(colorCode))

        return if (drawable is GradientDrawable) {
            getGradientDrawableBitmapDot(drawable)
        } else {

            throw IllegalArgumentException("unsupported drawable type")
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getGradientDrawableBitmap(drawable: GradientDrawable): Bitmap {
        val bitmap =
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                convertDpToPixel(260f),
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }


    /**
     * Same checks and failures as getDrawableBitmapDot, but the output is sized by
     * getGradientDrawableBitmap.
     */
    fun getDrawableBitmap(context: Context, drawableRes: Int, colorCode: String): Bitmap {

        val drawable = ContextCompat.getDrawable(context, drawableRes)

        drawable!!.setTint(Color.parseColor(colorCode))

        return if (drawable is GradientDrawable) {
            getGradientDrawableBitmap(drawable)
        } else {

            throw IllegalArgumentException("unsupported drawable type")
        }

    }

    /**
     * start is read as epoch millis and end as epoch seconds. epoch is the midnight that opens
     * start's day, in seconds, though seconds and millis keep their current values because the
     * five-argument set leaves them. With midnight E, an end of E - 3600 gives "yesterday", E -
     * 90000 gives "ago", and any end at or after E gives "today".
     */
    fun checkEventsTimings(start: Long, end: Long): String {
        var time: String?
        val date = Date(start)
        val cal = Calendar.getInstance()
        cal.time = date
        val day = cal[Calendar.DAY_OF_MONTH]
        val month = cal[Calendar.MONTH]
        val year = cal[Calendar.YEAR]
        val turnoff = Calendar.getInstance()
        // Kotlin's indexed set calls Calendar.set(year, month, day, hour 0, minute 0).
        turnoff[year, month, day, 0] = 0
        val epoch = turnoff.timeInMillis / 1000
        if (epoch > end) {
            time = if (epoch - end > 60 * 60 * 24) {
                "ago"
            } else {
                "yesterday"
            }
        } else {
            time = "today"
        }
        return time
    }

    /**
     * Returns the display name of the first contact matching the number, or "" when the context is
     * null, nothing matches or the query gives no cursor. Querying contacts needs the
     * READ_CONTACTS permission.
     */
    fun getContactName(contactNumber: String, context: Context?): String {
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(contactNumber)
        )
        val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
        var cursor: Cursor? = null
        if (context != null) {
            cursor = context.contentResolver?.query(uri, projection, null, null, null)
        }
        var contactName = ""
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(0)
            }
            // Closed here on every path that got a cursor, matched or not.
            cursor.close()
        }

        return contactName
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the context's content resolver.
     */
    fun getAndroidID(context: Context?): String {
        val androidID = Settings.Secure.getString(
            context?.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        return androidID

    }

    /**
     * Stretches the image to the full screen width and to screen height / scale, ignoring its
     * aspect ratio; a 1080 x 2400 screen with scale 3 gives 1080 x 800. A null activity leaves the
     * metrics at zero, and a scale of 0 divides by zero.
     */
    fun getResizedBitmap(activity: FragmentActivity?, image: Bitmap?, scale: Int): Bitmap {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        return Bitmap.createScaledBitmap(image!!, width, height / scale, false)
    }

    private fun isRooted1(): Boolean {
        // Checks for a fixed file path.
        return File("/system/app/Superuser.apk").exists()
    }

    private fun isRooted2(): Boolean {
        return canExecuteCommand("su")
    }

    /**
     * Succeeds when the command can be started at all; the process is destroyed at once and its
     * exit code is never read. Any exception, including a command not found, gives false.
     */
    private fun canExecuteCommand(command: String): Boolean {
        var executedSuccessfully: Boolean
        executedSuccessfully = try {
            Runtime.getRuntime().exec(command).destroy()
            true
        } catch (e: Exception) {
            false
        }
        return executedSuccessfully
    }

    /**
     * Splits on single spaces, so runs of spaces give empty words that stay empty.
     */
    private fun capitalizeWords(s: String): String =
        s.split(" ").joinToString(" ") { it.capitalize() }

    fun isDeviceRooted(context: Context?): Boolean {
        // Short-circuits, so the su command is launched only when the file check fails.
        return isRooted1() || isRooted2()
    }

    /**
     * Switching to Portrait mode
     */

    fun switchToPortrait(mActivity: Activity?) {
        if (mActivity != null && !mActivity.isFinishing) {
            // Setting requestedOrientation may trigger a configuration change that recreates the
            // activity.
            mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

    }

    /**
     * Switching to Landscape mode
     */

    fun switchToLandScape(mActivity: Activity?) {
        if (mActivity != null && !mActivity.isFinishing) {
            // The same guard as switchToPortrait applies: a null or finishing activity is left
            // untouched.
            mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * return the Minutes to block the user
     */
    fun getMinuterForBlockedUser(errorEntity: ErrorEntity): Int {
        // Returns 0 when details are null or the message list is empty.
        if (errorEntity.details != null && errorEntity.details.message.size > 0) {
            val istTime: String =
                errorEntity.details.message[0]
            val delimiter = " "
            // The sixth space-separated word of the first message is read as an HH:mm:ss time, so
            // messages with fewer than six words give 0.
            val words: Array<String> = istTime.split(delimiter.toRegex()).toTypedArray()

            //SimpleDateFormat converts the
//string format to date object
            val format = SimpleDateFormat(
                "HH:mm:ss"
            )

            //Getting the current time in string
            val currentSystemTime: String =
                format.format(Calendar.getInstance().time)

            var startTime: Date? = null
            var endTime: Date? = null
            try {
                if (words.size > 5) startTime = format.parse(words[5])
                // Both sides are parsed as time of day only, so the gap never crosses midnight:
                // 23:50 against 00:10 gives 1420 minutes, not 20.
                endTime = format.parse(currentSystemTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            if (startTime == null || endTime == null) return 0
            val difference = kotlin.math.abs(startTime.time - endTime.time)
            val differenceDates = difference / (60 * 1000)

            // The whole gap in minutes, so a gap of 75 minutes returns 75.
            return differenceDates.toInt()
        }
        return 0
    }

    const val API_TAG = "API"
    const val GET_SERVER_LIST = "GET_SERVER_LIST"

    /**
     * The log line for a failed call: the API name, then what came back (an error response, an
     * exception or a failed call state).
     */
    fun getErrorMessage(error: Any?, apiName: String): String = when (error) {
        is ServerErrorResponse -> formatLog("$apiName ${error.exception?.localizedMessage ?: error.message}", error.code)
        is Response -> formatLog("$apiName ${error.message}", error.code)
        is Throwable -> "$apiName ${error.localizedMessage}"
        else -> "$apiName $error"
    }

    /**
     * These aliases all return the same text from getErrorMessage; getErrorLog takes its arguments
     * in reverse order. A Throwable whose message is "timeout" with apiName "login" gives "login
     * timeout", while a ServerErrorResponse shows its exception's message before its own message.
     */
    fun getErrorDescription(error: Any?, apiName: String): String = getErrorMessage(error, apiName)

    fun getResponseErrorLog(error: Any?, apiName: String): String = getErrorMessage(error, apiName)

    fun getCallFailureLog(error: Any?, apiName: String): String = getErrorMessage(error, apiName)

    fun logResponseError(error: Any?, apiName: String): String = getErrorMessage(error, apiName)

    fun getErrorLog(apiName: String, error: Any?): String = getErrorMessage(error, apiName)

    fun localizedMessage(error: Throwable?): String? = error?.localizedMessage

    /**
     * A new Gson is made on each call; null serializes to "null".
     */
    fun toJson(value: Any?): String = Gson().toJson(value)

    fun displayToast(context: Context, message: String) {
        // Toast needs a thread with a Looper, which in practice means the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
