/*
 * Wraps label text for Gson to send under the label_text key.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class RecognizeDeviceModelRequest(
    @SerializedName("label_text")
    val text: String
)
