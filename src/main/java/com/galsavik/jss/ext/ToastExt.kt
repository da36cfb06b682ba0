package com.galsavik.jss.ext

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * The short toast of Activity.showToast, for the other places a message is shown from: a fragment
 * (nothing is shown once it has no activity), any context, or the text itself.
 */
fun Fragment.showToast(msg: String?) {
    showToast(activity, msg)
}

@JvmName("showFragmentToast")
fun showToast(fragment: Fragment, msg: String?) {
    fragment.showToast(msg)
}

fun showToast(context: Context?, msg: String?) {
    context ?: return
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}

fun String.showToast(context: Context) {
    showToast(context, this)
}
