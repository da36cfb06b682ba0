/*
 * Holds a chosen camera's id and name, an optional Bitmap, and a name-visibility flag that
 * defaults to true.
 */
package com.galsavik.jss.ui.layouts.model

import android.graphics.Bitmap

import java.io.Serializable

data class SelectedCameraModel(
    var cameraId: String,
    var cameraName: String,
    var bitmap: Bitmap? = null,
    var isCameraNameVisible: Boolean = true
) : Serializable
