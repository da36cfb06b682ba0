/*
 * Pairs a recipient string with a payload; @JvmOverloads lets Java callers omit data.
 */
package com.zentarix.sdk.network.data.v5.firebase

data class FirebaseMessage @JvmOverloads constructor(
    val to: String,
    val data: FirebaseMessageData = FirebaseMessageData(

    )
)
