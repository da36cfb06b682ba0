/*
 * One camera cell in a layout, with no annotations, so the JSON keys must match the property
 * names; cameraId and cameraName are mutable and start empty.
 */
package com.galsavik.jss.model

data class LayoutCameraItems (
    val camera: String,
    val column: Int,
    val rowspan: Int,
    val object_fit: String,
    val row: String,
    val colspan: String,
    var cameraId: String =  "",
    var cameraName: String =  ""
)
