/*
 * Groups decoded tariffs into a required standard list and a custom list that may be absent.
 */
package com.zentarix.sdk.network.data.v4

import com.google.gson.annotations.SerializedName

data class AccountTariffs(
    @SerializedName("standard")
    val standardTariffs: List<AccountTariff>,
    @SerializedName("custom")
    val customTariffs: List<AccountTariff>?
) {
    /**
     * Standard tariffs come first, and a missing custom list adds nothing; each read builds a new
     * list.
     */
    val allTariffs: List<AccountTariff>
        get() = standardTariffs + (customTariffs ?: emptyList())
}
