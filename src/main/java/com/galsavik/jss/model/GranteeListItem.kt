/*
 * Wraps the JSON "items" array as a mutable list of grant records.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class GranteeListItem (
    @SerializedName("items")
    val items: ArrayList<GranteeItems>
)
