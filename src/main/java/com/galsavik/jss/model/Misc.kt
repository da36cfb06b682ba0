/*
 * Wraps a NotificationSetting read from the JSON key _misc.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class Misc(
        @SerializedName("_misc")
        var _misc: NotificationSetting
)
