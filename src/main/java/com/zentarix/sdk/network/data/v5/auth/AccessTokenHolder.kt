/*
 * Holds one AccessToken value; data-class equality and hashing follow that value.
 */
package com.zentarix.sdk.network.data.v5.auth

data class AccessTokenHolder(
    val value: AccessToken
)
