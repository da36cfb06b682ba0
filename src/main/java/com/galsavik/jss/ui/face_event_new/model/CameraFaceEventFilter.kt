/*
 * Holds one camera's id, name, selection flag and recognition flag.
 */
package com.galsavik.jss.ui.face_event_new.model

data class CameraFaceEventFilter(
    var cameraID: String?,
    var cameraName: String?,
    var isCameraSelected: Boolean?,
    val face_reconize_active: Boolean?
)
