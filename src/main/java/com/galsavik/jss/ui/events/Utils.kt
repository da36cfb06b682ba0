/*
 * Static helpers for the events screen: view sizing, validation of email and password text, soft
 * keyboard and EditText input control, a cached screen width, fragment replacement, and
 * elapsed-time and clock-time formatting. Each helper is independent; the only shared state is the
 * cached width and the three mutable camera strings held in the companion object.
 */
package com.galsavik.jss.ui.events

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Matcher
import java.util.regex.Pattern

class Utils {

    companion object {

        /**
         * Process-wide mutable values that any caller can read or overwrite.
         */
        var configureCameraFrom = ""

        var CAM_ID = ""
        var CAM_NAME = ""

        // Cached screen width; -1 until first measured
        private var screenWidth = -1
        /**
         * Reuses the view's existing LayoutParams, so the view must already have them or the
         * assignment fails.
         */
        fun resizeView(view: View, width: Int, height: Int) {
            val params = view.layoutParams
            params.width = width
            params.height = height
            view.layoutParams = params
        }

        /**
         * Empty input returns false before the platform email pattern is tried.
         */
        fun isValidEmail(target: CharSequence): Boolean {

            return if (TextUtils.isEmpty(target)) {
                false
            } else {
                android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()
            }
        }

        /**
         * Needs at least two characters: a first character from letters, digits, '@' or '-', then
         * any run without the excluded symbols, ending in one or more of the first set. For
         * example, "ab" matches and "a" does not.
         */
        fun isValidPassword(target: CharSequence): Boolean {
            return if (TextUtils.isEmpty(target)) false else {
                val pattern: Pattern = Pattern.compile("^[A-Za-z0-9@\\-][^?\"\$\\[\\]'+]*[A-Za-z0-9@\\-]+$");
                val matcher: Matcher = pattern.matcher(target);
                matcher.matches();
            }
        }

        /**
         * Toggles the keyboard, so calling it while the keyboard is already open can close it; a
         * null context does nothing.
         */
        fun showKeyboard(context: Context?) {
            context?.let {
                var inputMethodManager: InputMethodManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }

        /**
         * A null view does nothing, because the window token comes from it.
         */
        fun hidKeyboardForce(context: Context, view: View?) {
            view?.let {
                var inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }

        /**
         * TYPE_NULL stops the soft keyboard from editing the field. The key listener returns
         * false, so key events are not consumed.
         */
        fun disableInput(context: Context, editText: EditText) {
            editText.inputType = InputType.TYPE_NULL
            editText.setTextIsSelectable(false)
            hidKeyboardForce(context, editText)
            editText.setOnKeyListener { view, i, keyEvent -> false }
        }

        fun enableInput(context: Context, editText: EditText) {
            editText.inputType = InputType.TYPE_CLASS_TEXT
            showKeyboard(context)
            editText.setOnKeyListener { view, i, keyEvent -> false }
            editText.setTextIsSelectable(true)
            // Puts the cursor after the last character.
            editText.setSelection(editText.text.length)
        }

        @SuppressLint("NewApi")
        fun getScreenWidth(activity: Activity): Int {
            if (screenWidth != -1) {
                return screenWidth
            }

            val display = activity.windowManager.defaultDisplay
            val point = Point()
            display.getSize(point)

            screenWidth = point.x
            return screenWidth
        }

        /**
         * Always uses replace, so whatever is in the container is swapped out.
         * commitAllowingStateLoss lets this run after state is saved, at the risk of the change
         * being lost on restore.
         */
        fun addFragment(activity: AppCompatActivity, fragment: Fragment, addToBackStack: Boolean, tag: String,
                        containerId: Int) {
            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            if (addToBackStack) {
                transaction.addToBackStack(tag)
            }
            transaction.replace(containerId, fragment, tag)
            transaction.commitAllowingStateLoss()
        }

        /**
         * A start of 0 is treated as unset and gives 0. Otherwise it returns milliseconds elapsed;
         * a start 1500 ms ago gives 1500.
         */
        fun getTimeDifference(startTime: Long): Long{
            return if (startTime == 0L) 0 else Date().time - startTime
        }

        fun getTimeFromDate(date: Date):String{

           // Formats with 24-hour clock fields in the default time zone.
           return  SimpleDateFormat("HH:mm:ss").format(date)
        }
    }


}
