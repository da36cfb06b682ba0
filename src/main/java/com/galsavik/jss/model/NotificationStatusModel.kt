/*
 * Keeps the raw JSON object found under the response key, unparsed.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

import com.google.gson.JsonObject

data class NotificationStatusModel(
    @SerializedName("response")
    var result:JsonObject
):Response()
