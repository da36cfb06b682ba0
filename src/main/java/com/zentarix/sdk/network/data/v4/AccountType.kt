/*
 * Resolves an account type's display name from an optional map of localized names keyed by
 * language code.
 */
package com.zentarix.sdk.network.data.v4

import com.google.gson.annotations.SerializedName

data class AccountType(
    val id: String,
    @SerializedName("l_name")
    val localizedName: Map<String, String>?,
    val open: Boolean?
) {
    /**
     * Tries the requested language, then "en", then the first value; first() would throw on an
     * empty map, which fetchName rules out.
     */
    private fun Map<String, String>.getPreferredNameOrAny(lang: String) =
        get(lang) ?: get("en") ?: values.first()

    /**
     * No map gives null and an empty map gives the id; {"en":"Home"} asked for "de" gives "Home".
     */
    fun fetchName(languageCode: String) = when {
        localizedName == null -> null
        localizedName.isNotEmpty() -> localizedName.getPreferredNameOrAny(languageCode)
        else -> id
    }
}
