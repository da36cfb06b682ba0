/*
 * Describes a camera model as Gson decodes it, with form factor and connection schemes kept
 * private in raw form. The camera's form factor and its list of connection schemes are read
 * through the accessors below, which turn those raw values into typed results.
 */
package com.zentarix.sdk.network.data.v4

import com.google.gson.annotations.SerializedName

data class CameraModel(
    val id: String,
    val name: String,
    @SerializedName("vendor_id")
    val vendorId: String,
    @SerializedName("popular")
    val isPopular: Boolean,
    @SerializedName("connection_schemes")
    private val connectionSchemesHolder: List<ConnectionSchemeObject>,
    @SerializedName("attachment_methods")
    val attachmentMethods: List<AttachmentMethod>?,
    @SerializedName("form_factor")
    private val formFactor: CameraFormFactor?,
    @SerializedName("5ghz")
    val is5ghzWifiAvailable: Boolean,
) {
    /**
     * A missing form_factor falls back to HOME, so callers never see null.
     */
    fun getFormFactor(): CameraFormFactor = formFactor ?: CameraFormFactor.HOME

    /**
     * Maps each raw scheme id through ConnectionScheme.fromString and drops UNKNOWN results, so
     * ids it does not recognize vanish; the list is rebuilt on every read.
     */
    val connectionSchemes: List<ConnectionScheme>
        get() = connectionSchemesHolder
            .map { ConnectionScheme.fromString(it.id) }
            .filter { it != ConnectionScheme.UNKNOWN }
}
