/*
 * Gson model of a DVR group that holds only its id as groupId.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class GenericDvrGroup(
        @SerializedName("id")
        val groupId: String
)
