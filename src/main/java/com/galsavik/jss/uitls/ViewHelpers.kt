package com.galsavik.jss.uitls

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

/**
 * Shows the view, or hides it (GONE) when show is false.
 */
fun View.visible(show: Boolean = true) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * A plain message with an OK button that closes it.
 */
fun Context.showSimpleAlertDialog(message: String) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
        .show()
}

/**
 * A message with OK, which runs onOk, and a second button with negativeText that only closes it.
 */
fun showCustomDialogOk(
    context: Context,
    message: String,
    onOk: DialogInterface.OnClickListener,
    negativeText: String
) {
    AlertDialog.Builder(context)
        .setCancelable(false)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, onOk)
        .setNegativeButton(negativeText) { dialog, _ -> dialog.dismiss() }
        .show()
}

/**
 * The camera name to show: blank for a missing name (which reads "null" once turned into text),
 * else the name without surrounding spaces.
 */
fun extractCameraName(name: String?): String = if (name == null || name == "null") "" else name.trim()
