/*
 * Request body in which show_models defaults to false and vendor_id defaults to null when the
 * caller omits them.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class GenericVendorRequestBody(
        @SerializedName("show_models")
        val withModels: Boolean = false,
        @SerializedName("vendor_id")
        val vendorId: String? = null
)
