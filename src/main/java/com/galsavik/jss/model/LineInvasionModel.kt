/*
 * Mutable holder pairing two points with a color code and a direction string.
 */
package com.galsavik.jss.model

import android.graphics.Point

data class LineInvasionModel(
    var point1: Point,
    var point2: Point,
    var colorCode: Int,
    var direction: String
)
