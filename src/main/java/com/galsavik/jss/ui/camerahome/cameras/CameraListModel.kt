/*
 * Holds one list row: server and camera items, a selection flag, mute-until value and notification
 * toggles.
 */
package com.galsavik.jss.ui.camerahome.cameras

import com.galsavik.jss.model.CameraItemList
import com.galsavik.jss.model.ServerCameraItems

data class CameraListModel(
    val server: ServerCameraItems,
    val camera: CameraItemList,
    var isSelected :Boolean = false,
    var mute_until:Long?=0L,
    var isEmailNoti : Boolean? =true,
    var isPush : Boolean? =true
)
