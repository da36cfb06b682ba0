/*
 * Describes one sign-up form field decoded by Gson, mapping snake_case JSON keys such as
 * argument_name, maxlength and l_name onto Kotlin properties.
 */
package com.zentarix.sdk.network.data.v5

import com.google.gson.annotations.SerializedName

data class SignUpFormRow(
    @SerializedName("argument_name")
    val argumentName: String,
    val name: String,
    val type: String,
    @SerializedName("maxlength")
    val maxLength: Int?,
    val required: Boolean?,
    @SerializedName("l_name")
    val localizedName: Map<String, String>?,
    val options: List<SignUpFormOptionsValue>?,
    @SerializedName("l_placeholder")
    val localizedPlaceholder: Map<String, String>?
) {
    /**
     * Turns an absent or null required flag into false, so callers always get a plain Boolean.
     */
    val safeRequired: Boolean
        get() = required ?: false
}
