/*
 * Body of a request for a server list, serialized with Gson under the annotated key names.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * By default it asks for up to 1000 entries from offset 0, with include_all off and a default
 * projection. user is nullable.
 */
data class ServerListRequestJson(
    @SerializedName("user") var user: Long?,
    @SerializedName("limit") var limit: Int = 1000,
    @SerializedName("skip") var skip: Int = 0,
    @SerializedName("include_all") var include_all: Boolean = false,
    @SerializedName("projection") var projection: ProjectionData = ProjectionData()
)
