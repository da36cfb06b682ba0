/*
 * Serializes to a JSON object with a single "phone_number" key that holds a string.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class InviteUserRequest (
    @SerializedName("phone_number")
    var phone_number: String
)
