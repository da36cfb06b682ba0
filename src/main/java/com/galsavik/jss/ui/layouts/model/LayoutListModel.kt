/*
 * Wraps the LayoutDetailsModel found under the JSON key "result" in a Response subclass.
 */
package com.galsavik.jss.ui.layouts.model

import com.google.gson.annotations.SerializedName
import com.galsavik.jss.model.Response

data class LayoutListModel(
    @SerializedName("result")
    val result: LayoutDetailsModel
) : Response() {

}
