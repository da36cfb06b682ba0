/*
 * Request body for deleting a user, sending isCompletely as "complete".
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class DeleteUserRequest(
    @SerializedName("complete")
    val isCompletely: Boolean
)
