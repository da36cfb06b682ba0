/*
 * Holds one color option's display name, code and selected flag, each mutable.
 */
package com.galsavik.jss.ui.face_event_new.model

data class AddListColorCode(
    var colorName: String,
    var colorCode : String,
    var isSelected : Boolean
)
