/*
 * Sort key that lowercases the server name with the default locale, so uppercase and lowercase
 * spellings compare alike.
 */
package com.galsavik.jss.ui.drawer_menu.group

import com.galsavik.jss.ui.camerahome.cameras.CameraListModel

import java.util.Locale

object SortByServerName : (CameraListModel) -> Comparable<*> {
    override fun invoke(itemList: CameraListModel): Comparable<*> {
        return itemList.server.name.lowercase(Locale.getDefault())
    }
}
