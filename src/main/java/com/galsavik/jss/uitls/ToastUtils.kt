/*
 * Shows a short toast with the given text, using the given context.
 */
package com.galsavik.jss.uitls

import android.content.Context
import android.widget.Toast

object ToastUtils {
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
