/*
 * Holds four Android points and an Int colour code, with no serialization annotations.
 */
package com.galsavik.jss.model

import android.graphics.Point

data class AreaInvasionModel(
    var point1: Point,
    var point2: Point,
    var point3: Point,
    var point4: Point,
    var colorCode:Int
)
