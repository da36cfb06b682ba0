/*
 * Orders camera items alphabetically by name, case-insensitively, by lowercasing in the default
 * locale.
 */
package com.galsavik.jss.ui.camerahome

import com.galsavik.jss.model.CameraItemList
import java.util.Locale

class CameraNameComparator : Comparator<CameraItemList> {
    override fun compare(o1: CameraItemList?, o2: CameraItemList?): Int {
        // Throws if either item is null.
        return compareValues(
            o1!!.name.lowercase(Locale.getDefault()),
            o2!!.name.lowercase(Locale.getDefault())
        )
    }
}
