/*
 * Describes a device model from JSON: vendor and model names and ids, supported attachment
 * methods, logo and scanning LED color.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName
import com.zentarix.sdk.network.data.v4.AttachmentMethodType

/**
 * Names and methods are non-null; ids, logo and LED color may be null.
 */
data class ModelInfo(
    @SerializedName("vendor_id")
    val vendorId: String?,
    @SerializedName("vendor_name")
    val vendorName: String,
    @SerializedName("model_id")
    val modelId: String?,
    @SerializedName("model_alias")
    val modelAlias: String,
    @SerializedName("methods")
    val attachmentMethods: List<AttachmentMethodType>,
    @SerializedName("logo_url")
    val logoUrl: String?,
    @SerializedName("scanning_led_color")
    val scanningLedColor: String?
)
