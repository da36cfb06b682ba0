package com.galsavik.jss.ui.face_event_new.model

import android.graphics.Point

/**
 * One face detection area: its four corner points and its colour as "#RRGGBB" text.
 */
data class FaceDetectionAreaModel(
    var point1: Point,
    var point2: Point,
    var point3: Point,
    var point4: Point,
    var colorCode: String
)
