package com.galsavik.jss.ui.drawer_menu

import com.galsavik.jss.ui.drawer_menu.group.model.GroupDirectory
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Takes one more level of the group tree the user has opened, so the host can step back up
 * through the levels.
 */
interface AddDataToMap {
    fun addData(
        sharedNestedlist: CopyOnWriteArrayList<GroupDirectory>,
        shared: Boolean,
        camera: List<String>
    )
}
