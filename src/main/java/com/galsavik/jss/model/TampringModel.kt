/*
 * Groups two mutable android.graphics.Point values with an integer colour code.
 */
package com.galsavik.jss.model

import android.graphics.Point

data class TampringModel(var point1: Point,var point2: Point,var colorCode : Int)
