package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

import org.json.JSONObject

/**
 * The property is named result but is read from the JSON key "response".
 */
data class NotificationStatusModel(
    @SerializedName("response")
    var result:JSONObject
):Response()
