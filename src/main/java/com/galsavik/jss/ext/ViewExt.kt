/*
 * Helpers for inflaters, tinting an ImageView from a color resource and a Snackbar the caller
 * configures before it shows.
 */
package com.galsavik.jss.ext

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

fun ViewGroup.getLayoutInflater():LayoutInflater = LayoutInflater.from(context)

/**
 * Extensions for [View] and I.e, ImageView ;)
 * To SetTintColor to ImageView.
 * Snackbar extension.
 */

fun ImageView.setSvgColor(@ColorRes colorRes : Int){
    // SRC_IN paints the color wherever the image has pixels, keeping its alpha.
    setColorFilter(ContextCompat.getColor(this.context, colorRes),PorterDuff.Mode.SRC_IN)
}

inline fun View.snack(message : String, length : Int = Snackbar.LENGTH_LONG, crossinline f : Snackbar.() -> Unit){
    val snack= Snackbar.make(this, message, length)
    // The caller's block runs before show, so actions and styling apply at once.
    snack.f()
    snack.show()

}
