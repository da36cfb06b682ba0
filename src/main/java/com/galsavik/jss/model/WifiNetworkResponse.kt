/*
 * Wraps the Wi-Fi network result held under the "result" key, extending Response.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class WifiNetworkResponse(
    @SerializedName("result")
    var result: WifiNetworkResult) : Response()
