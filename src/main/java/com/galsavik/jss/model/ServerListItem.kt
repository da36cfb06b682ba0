/*
 * Wraps the list of server entries read from the JSON key items.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ServerListItem(
    @SerializedName("items") val items: ArrayList<ServerCameraItems>,

    )
