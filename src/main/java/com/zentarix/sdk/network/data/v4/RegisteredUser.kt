package com.zentarix.sdk.network.data.v4

/**
 * Represent a registered user
 *
 * @property id uniq number for a user
 * @property login user login
 */
data class RegisteredUser(val id: Long, val login: String)
