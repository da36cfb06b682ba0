/*
 * Sort key that returns the camera's name, compared by its natural order.
 */
package com.galsavik.jss.ui.drawer_menu.group

import com.galsavik.jss.ui.camerahome.cameras.CameraListModel

object SortByCameraName : (CameraListModel) -> Comparable<*> {
    override fun invoke(itemList: CameraListModel): Comparable<*> {
        return itemList.camera.name
    }
}
