/*
 * Activity, View and Int helpers: a rooted-device guard, ViewModel lookup through
 * JSSViewModelFactory, sizes from system display metrics, token-appended URLs, keyboard hiding,
 * toasts and clear-top navigation. showCustomToast keeps its last toast in the file-level
 * variable, so each call cancels the previous one.
 */
package com.galsavik.jss.ext

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.Resources
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.viewmodel.BaseLoginViewModel
import com.galsavik.jss.viewmodel.BaseViewModel

/**
 * Shared by every activity, so a new custom toast cancels one still showing from another screen.
 */
var toast: Toast? =  null

/**
 * Extensions for [Activity].
 * Check for rooted device, Get ViewModels, StartActivity from topmost, Custom toast,
 * getting Width, Height, etc...
 */

/**
 * Common Log Tag
 */
fun Activity.TAG(): String = this::class.java.simpleName

/**
 * Returns true once the non-cancelable dialog is shown; the process ends only when the user taps
 * OK.
 */
fun Activity.checkDeviceRoot(): Boolean {
    // Check for rooted device
    if (JssUtils.isDeviceRooted(this)) {
        AlertDialog.Builder(this)
                .setMessage("Your device is rooted. you can not use this app into rooted device.")
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { _, _ ->
                    System.exit(0)
                    // System.exit should not return; the throw makes sure nothing after it runs if
                    // it ever does.
                    throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
                }.show()
        return true
    }
    return false
}

inline fun <reified T : BaseLoginViewModel> AppCompatActivity.getLoginViewModel(): T = ViewModelProviders.of(this, JSSViewModelFactory(this.application)).get(T::class.java)

/**
 * Uses the system density, e.g. 5 at density 1.5 is 7.5, which truncates to 7.
 */
fun Int.getPx(): Int =
        (this * Resources.getSystem().displayMetrics.density).toInt()


fun Activity.getUrlWithToken(url: String): String {
    // Appends with an ampersand, so url must already carry a query string, e.g. list?id=5 becomes
    // list?id=5&access_token= followed by the SDK token.
    val baseUrl = "${url}&access_token="
    return baseUrl + JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId
}


inline fun <reified T : BaseViewModel?> AppCompatActivity.getViewModel(): T = ViewModelProviders.of(this, JSSViewModelFactory(this.application)).get(T::class.java)

fun AppCompatActivity.height() = Resources.getSystem().displayMetrics.heightPixels

fun View.hideKeyboard() {
    (context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Show custom toast - ' Toast with custom layout '.
 */
fun Activity.showCustomToast(msg: String, duration :Int = Toast.LENGTH_LONG) {
    var layout: View
    val inflater = layoutInflater
    layout = inflater.inflate(
            R.layout.jss_custom_toast,
            findViewById(R.id.custom_toast_layout)
    )
    val tv_msg = layout.findViewById<TextView>(R.id.tv_message)
    tv_msg.text = msg
    toast?.cancel()
    toast = Toast(applicationContext)
    // Stretches across the width at the bottom, lifted 40 pixels.
    toast?.setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, 40)
    toast?.duration = duration
    toast?.view = layout
    toast?.show()

}

fun Activity.showToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/**
 * Start new activity from topmost by FLAG_ACTIVITY_CLEAR_TOP.
 */
fun <T : Activity> Activity.startTopmost(clazz: Class<T>) {
   val intent = Intent(this, clazz)
    // Closes the activities above an existing clazz in the task before bringing it forward.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    startActivity(intent)
}
fun AppCompatActivity.width() = Resources.getSystem().displayMetrics.widthPixels
