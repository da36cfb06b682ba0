/*
 * A Response subclass whose "result" holds the user-id record defined by IsUserRegisteredResult.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class InviteUserResponse (
    @SerializedName("result")
    var result: IsUserRegisteredResult
) : Response()
