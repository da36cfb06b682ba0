/*
 * Holds one tariff as Gson decodes it; the "trial" key stays a raw string and "tried" becomes a
 * flag.
 */
package com.zentarix.sdk.network.data.v4

import com.google.gson.annotations.SerializedName

data class AccountTariff(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("group") val group: String,
    @SerializedName("trial") val trialPeriod: String,
    @SerializedName("tried") val isTried: Boolean,
)
