/*
 * Addressed doorbell message whose default data payload reuses the same server and camera.
 */
package com.zentarix.sdk.network.data.v5.firebase

data class FirebaseDoorbellCallingMessage @JvmOverloads constructor(
    val to : String,
    val camera: Int,
    val server: String,
    val data: DoorbellMessageData = DoorbellMessageData(server, camera)
)
