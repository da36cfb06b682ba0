/*
 * A mutable tree node holding an id, a name, an optional Folder, an optional copy-on-write list of
 * child nodes and an ownership flag; defaults leave id and name empty and item and children null.
 */
package com.galsavik.jss.ui.drawer_menu.group.model

import com.zentarix.sdk.network.data.v5.Folder

import java.util.concurrent.CopyOnWriteArrayList

data class GroupDirectory(
                          var id : String = "",
                          var name : String = "",
                           var item : Folder? = null,
                          var childItems : CopyOnWriteArrayList<GroupDirectory> ? = null,
                          var isOwner : Boolean = false)
