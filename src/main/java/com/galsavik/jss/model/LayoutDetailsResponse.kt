/*
 * A Response subclass whose "result" object holds the details of one layout.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class LayoutDetailsResponse  (
    @SerializedName("result") var result: LayoutItemsDetails
)
    : Response()
