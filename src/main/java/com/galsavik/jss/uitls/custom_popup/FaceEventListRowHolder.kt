/*
 * Caches the label and switch views of one face-event row; a null view or a missing id ends in a
 * failed cast.
 */
package com.galsavik.jss.uitls.custom_popup

import android.view.View
import android.widget.Switch
import android.widget.TextView

import com.galsavik.jss.R

internal class FaceEventListRowHolder(view: View?) {
    val label: TextView = view?.findViewById<View>(R.id.tv_menu_item) as TextView
    val swEvent: Switch = view?.findViewById<View>(R.id.sw_event) as Switch
}
