package com.zentarix.sdk.network.data.v4

import com.google.gson.annotations.SerializedName

/**
 * How a camera model is attached to the account.
 */
enum class AttachmentMethodType {
    @SerializedName("ethernet") ETHERNET,
    @SerializedName("wifi") WIFI,
    @SerializedName("qr_code") QR_CODE
}
