/*
 * Maps the JSON "id" key onto the userId property, which has a different name from the key.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class IsUserRegisteredResult (
    @SerializedName("id")
    var userId: String
)
