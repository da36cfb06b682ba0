/*
 * Sorts online cameras before offline ones, because the negated false sorts before the negated
 * true.
 */
package com.galsavik.jss.ui.camerahome

import com.galsavik.jss.model.CameraItemList

class OnlineStatusComparator : Comparator<CameraItemList> {
    override fun compare(cameraItem1: CameraItemList, cameraItem2: CameraItemList) =
        compareValues(!cameraItem1.online, !cameraItem2.online)
}
