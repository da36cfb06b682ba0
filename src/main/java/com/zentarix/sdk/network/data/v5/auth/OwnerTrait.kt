/*
 * Gives each owner a tag joining type and id, e.g. "user:42".
 */
package com.zentarix.sdk.network.data.v5.auth

interface OwnerTrait {

    val ownerId: Long

    val ownerType: String

    val ownerTag: String
        get() = "$ownerType:$ownerId"
}
