/*
 * Holds a generic event push payload as string fields with fixed defaults, and serves as
 * FirebaseMessage's default data.
 */
package com.zentarix.sdk.network.data.v5.firebase

data class FirebaseMessageData(
    val type: String = "motion",
    val event: String = "my event",
    val time: String = "1234567",
    val server: String = "my server",
    val camera: String = "my camera",
    val server_name: String = "my server_name",
    val camera_name: String = "my camera_name",
    val image: String = "i.ytimg.com/vi/GZQvXNsEk4s/hqdefault.jpg?sqp=-oaymwEXCNACELwBSFryq4qpAwkIARUAAIhCGAE=&rs=AOn4CLA6nJqlh4Pq1lD5YgBy_hPzLnrdzw"
)
