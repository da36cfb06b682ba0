/*
 * Describes one layout: its name, its row count, its column value as text, and its camera cells.
 */
package com.galsavik.jss.model

import java.util.ArrayList

data class LayoutItemsDetails (
    val columns: String,
    val items: ArrayList<LayoutCameraItems>,
    val name: String,
    val rows: Int
)
