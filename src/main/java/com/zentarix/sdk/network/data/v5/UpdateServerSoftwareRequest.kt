/*
 * Holds one version string; with no SerializedName annotation, Gson uses the property name version
 * as the key.
 */
package com.zentarix.sdk.network.data.v5

data class UpdateServerSoftwareRequest(
    val version: String
)
