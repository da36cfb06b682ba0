/*
 * Caches the label view of one text-only menu row for reuse.
 */
package com.galsavik.jss.uitls.custom_popup

import android.view.View
import android.widget.TextView

import com.galsavik.jss.R

internal class ListRowHolder(view: View?) {
    val label: TextView = view?.findViewById<View>(R.id.tv_menu_item) as TextView
}
