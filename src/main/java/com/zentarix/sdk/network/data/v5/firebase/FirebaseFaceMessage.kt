/*
 * Pairs a destination string with a face message data payload.
 */
package com.zentarix.sdk.network.data.v5.firebase

data class FirebaseFaceMessage(
    val to : String,
    val data: FirebaseFaceMessageData
)
