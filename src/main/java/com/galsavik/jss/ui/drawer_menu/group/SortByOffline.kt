/*
 * Sort key that negates the online flag, so online cameras (false) sort before offline ones
 * (true).
 */
package com.galsavik.jss.ui.drawer_menu.group

import com.galsavik.jss.ui.camerahome.cameras.CameraListModel

object SortByOffline : (CameraListModel) -> Comparable<*> {
    override fun invoke(itemList: CameraListModel): Comparable<*> {
        return !itemList.camera.online
    }
}
