/*
 * Response whose result field holds the parsed server list and that extends the shared Response
 * base.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ServerListResponse(
    @SerializedName("result") var result: ServerListItem
) : Response(){
}
