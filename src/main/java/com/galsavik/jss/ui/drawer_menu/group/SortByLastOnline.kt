package com.galsavik.jss.ui.drawer_menu.group

import com.galsavik.jss.ui.camerahome.cameras.CameraListModel

/**
 * Orders cameras by their last_online value, using that value's own natural order; a camera
 * without one sorts first.
 */
object SortByLastOnline : (CameraListModel) -> Comparable<*>? {
    override fun invoke(itemList: CameraListModel): Comparable<*>? {
        return itemList.camera.last_online
    }
}
