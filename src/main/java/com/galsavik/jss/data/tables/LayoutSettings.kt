/*
 * Room row holding display settings for one layout, keyed by layoutId: orientation, grid columns
 * (default 2) and whether camera names show.
 */
package com.galsavik.jss.data.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "layout_settings")
data class LayoutSettings(
        @PrimaryKey
        var layoutId : String = "",
        var layoutOrientation : String? = null,
        var gridColumns : Int = 2,
        var isCameraNameVisible : Boolean = true

)
